package requests;

import app.handlers.DataCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.shopify.buy3.GraphCallResult;

/**
 * Hands a Storefront query's answer to a DataCallback: the answer's data on success, failure when
 * the call failed or the answer carries GraphQL errors.
 */
public class QueryResultCallback implements Function1<Object, Unit> {
    public final DataCallback callback;

    public QueryResultCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public Unit invoke(Object result) {
        if (result instanceof GraphCallResult.Success && !((GraphCallResult.Success) result).response.hasErrors) {
            this.callback.deliver(true, ((GraphCallResult.Success) result).response.data);
        } else {
            this.callback.deliver(false);
        }
        return Unit.INSTANCE;
    }
}
