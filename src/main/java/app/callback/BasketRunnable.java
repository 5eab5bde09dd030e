package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

/** On the UI thread, the basket shows its checkout: kind 2 translates the lines first, other kinds show them as they are. */
public final class BasketRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final int kind;

    public BasketRunnable(CommonBasketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.showBasket(kind == 2);
    }
}
