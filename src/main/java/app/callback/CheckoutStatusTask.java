package app.callback;

import app.checkout.MainThreadCallback;

/**
 * On the main thread, after the checkout was checked while a checkout page starts: a checkout
 * that is already complete cannot take another order, so the cart is refreshed.
 */
public final class CheckoutStatusTask implements Runnable {
    public final MainThreadCallback callback;
    public final boolean complete;

    public CheckoutStatusTask(MainThreadCallback callback, boolean complete) {
        this.callback = callback;
        this.complete = complete;
    }

    @Override
    public void run() {
        if (complete) {
            callback.webClient.refreshCart();
        }
    }
}
