package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

/** The customer was put on the checkout (or not): the basket shows the checkout either way. */
public final class BasketListenerRunnable implements Runnable {
    public final CommonBasketActivity.CheckoutResultCallback listener;
    public final boolean success;
    public final boolean flag;
    public final Object[] results;

    public BasketListenerRunnable(CommonBasketActivity.CheckoutResultCallback listener, boolean success, boolean flag, Object[] results) {
        this.listener = listener;
        this.success = success;
        this.flag = flag;
        this.results = results;
    }

    @Override
    public void run() {
        listener.outer.showBasket(flag);
    }
}
