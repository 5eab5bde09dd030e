package app.tasks;

import java.util.LinkedHashMap;

import app.handlers.ErrorReporter;
import app.handlers.ResultCallback;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;

/**
 * Hands a Storefront query result to its callback on the main thread: the answer's data together
 * with the values the query was made for, or false with the first error.
 */
public final class ResultDispatch implements Runnable {
    public final GraphCallResult result;
    public final LinkedHashMap values;
    public final ResultCallback callback;
    public final Storefront.q8_2 query;

    public ResultDispatch(GraphCallResult result, LinkedHashMap values, ResultCallback callback, Storefront.q8_2 query) {
        this.result = result;
        this.values = values;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void run() {
        if (!(result instanceof GraphCallResult.b_3)) {
            ErrorReporter.report(query, result, "Shopify", "query", null);
            callback.deliver(false, ((GraphCallResult.a_2) result).a.getMessage());
            return;
        }
        GraphResponse response = ((GraphCallResult.b_3) result).a;
        if (response.a || response.b == null) {
            ErrorReporter.report(query, result, "Shopify", "query", null);
            callback.deliver(false, response.c.isEmpty() ? null : ((Error) response.c.get(0)).a);
            return;
        }
        callback.deliver(true, response.b, values);
    }
}
