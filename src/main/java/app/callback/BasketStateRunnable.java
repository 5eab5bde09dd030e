package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/** The basket has no checkout to show: the cart is empty. */
public final class BasketStateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final int kind;

    public BasketStateRunnable(CommonBasketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.basketList.removeAllViews();
        activity.emptyText.setVisibility(View.VISIBLE);
    }
}
