package app.checkout;

/**
 * A later step of the checkout screen: kind 0 ends the wait for the return from Alipay, kind 1
 * closes the checkout (the action of the alert shown when the checkout can no longer be used).
 */
public final class DeferredAction implements Runnable {
    public final CheckoutWebViewClient client;
    public final int kind;

    public DeferredAction(CheckoutWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            client.alipayReturning = false;
        } else {
            client.activity.finish();
        }
    }
}
