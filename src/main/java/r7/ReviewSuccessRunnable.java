package r7;

import com.belrito.base.fragment.CommonReviewFragment;

import app.events.NavigationEvent;

/** The checkout took the new address: the review step is shown again with the updated checkout. */
public final class ReviewSuccessRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final int kind;

    public ReviewSuccessRunnable(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationEvent("review"));
    }
}
