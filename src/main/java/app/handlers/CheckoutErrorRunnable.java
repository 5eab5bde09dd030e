package app.handlers;



import java.util.List;

/**
 * Reports the first checkout error to the callback as a failure. The result must be a
 * p8.b_2.b_3, and the error list it reads must not be empty.
 */
public final class CheckoutErrorRunnable
implements Runnable {
    public final int kind;
    public final DataCallback callback;
    public final p8.b_2 result;

    public CheckoutErrorRunnable(DataCallback callback, p8.b_2 result, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 uses the message of the first GraphQL error. Any other kind uses the first
            // checkoutUserErrors entry.
            case 0:
                this.callback.deliver(false, ((s8.d_2) ((p8.b_2.b_3) this.result).a.c.get(0)).a);
                return;
            default:
                this.callback.deliver(false,
                        ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) this.result).a.b).q()
                        .get("checkoutUserErrors")).get(0)).n());
                return;
        }
    }
}
