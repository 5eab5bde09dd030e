package app.tasks;

import java.util.LinkedHashMap;

import app.handlers.ErrorReporter;
import app.handlers.ResultCallback;

/**
 * Hands a Storefront query result to its callback on the main thread: the answer's data together
 * with the values the query was made for, or false with the first error.
 */
public final class ResultDispatch implements Runnable {
    public final p8.b_2 result;
    public final LinkedHashMap values;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.q8_2 query;

    public ResultDispatch(p8.b_2 result, LinkedHashMap values, ResultCallback callback, com.shopify.buy3.b_2.q8_2 query) {
        this.result = result;
        this.values = values;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void run() {
        if (!(result instanceof p8.b_2.b_3)) {
            ErrorReporter.report(query, result, "Shopify", "query", null);
            callback.deliver(false, ((p8.b_2.a_2) result).a.getMessage());
            return;
        }
        p8.g_2 response = ((p8.b_2.b_3) result).a;
        if (response.a || response.b == null) {
            ErrorReporter.report(query, result, "Shopify", "query", null);
            callback.deliver(false, response.c.isEmpty() ? null : ((s8.d_2) response.c.get(0)).a);
            return;
        }
        callback.deliver(true, response.b, values);
    }
}
