package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

/** The basket has no checkout to show: the cart is empty. */
public final class BasketStateRunnable implements Runnable {
    public final CommonBasketActivity activity;

    public BasketStateRunnable(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.basketList.removeAllViews();
        activity.emptyText.setVisibility(View.VISIBLE);
    }
}
