package app.handlers;



import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;

/**
 * Reports the first checkout error to the callback as a failure. The result must be a
 * GraphCallResult.Success, and the error list it reads must not be empty.
 */
public final class CheckoutErrorRunnable
implements Runnable {
    public final int kind;
    public final DataCallback callback;
    public final GraphCallResult result;

    public CheckoutErrorRunnable(DataCallback callback, GraphCallResult result, int kind) {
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
                this.callback.deliver(false, ((Error) ((GraphCallResult.Success) this.result).response.errors.get(0)).message);
                return;
            default:
                this.callback.deliver(false,
                        ((Storefront.CheckoutUserError) ((List) ((Storefront.Mutation) ((GraphCallResult.Success) this.result).response.data).getCheckoutDiscountCodeApplyV2()
                        .get("checkoutUserErrors")).get(0)).getMessage());
                return;
        }
    }
}
