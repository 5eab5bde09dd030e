package androidx.appcompat.widget;

import com.belrito.base.R;

import app.callback.ReviewResponseCallback;
import app.checkout.AlertDialogBuilder;

/**
 * The app's review-failure step (kept by the shrinker in this package): the review form stays open
 * with an error alert, so the review can be sent again.
 */
public final class ReviewFailureRunnable implements Runnable {
    public final ReviewResponseCallback callback;

    public ReviewFailureRunnable(ReviewResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new AlertDialogBuilder(this.callback.activity).showMessage(this.callback.activity.getString(R.string.ann_error_has_occured),
                this.callback.activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
