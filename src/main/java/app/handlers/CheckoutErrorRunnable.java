package app.handlers;

import graphqlsupport.GraphError;

import graphresult.GraphResult;

import java.util.List;

/**
 * Reports the first checkout error to the callback as a failure. The result must be a
 * GraphResult.Success, and the error list it reads must not be empty.
 */
public final class CheckoutErrorRunnable
implements Runnable {
    public final int kind;
    public final DataCallback callback;
    public final GraphResult result;

    public CheckoutErrorRunnable(DataCallback dataCallback, GraphResult graphResult, int n) {
        this.kind = n;
        this.callback = dataCallback;
        this.result = graphResult;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 uses the message of the first GraphQL error. Any other kind uses the first
            // checkoutUserErrors entry.
            case 0:
                this.callback.deliver(false, ((GraphError) ((GraphResult.Success) this.result).response.errors.get(0)).message);
                return;
            default:
                this.callback.deliver(false,
                        ((com.shopify.buy3.b_2.i2_2) ((List) ((com.shopify.buy3.b_2.q6_2) ((GraphResult.Success) this.result).response.data).q()
                        .e("checkoutUserErrors")).get(0)).n());
                return;
        }
    }
}
