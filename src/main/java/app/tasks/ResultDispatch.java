/*
 * Checks a GraphCallResult in two stages: first a transport failure, then GraphQL errors or
 * missing data. Each failure is reported to ErrorReporter with the query before the callback is
 * called.
 */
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
    public final Storefront.QueryRootQuery query;

    public ResultDispatch(GraphCallResult result, LinkedHashMap values, ResultCallback callback, Storefront.QueryRootQuery query) {
        this.result = result;
        this.values = values;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void run() {
        // Anything that is not a Success is treated as a Failure, and its error's message becomes
        // the second deliver argument.
        if (!(result instanceof GraphCallResult.Success)) {
            ErrorReporter.report(query, result, "Shopify", "query", null);
            callback.deliver(false, ((GraphCallResult.Failure) result).error.getMessage());
            return;
        }
        GraphResponse response = ((GraphCallResult.Success) result).response;
        // A Success can still carry errors or no data, and both count as failure. With an empty
        // error list the message is null; for example, null data and no errors delivers (false,
        // null).
        if (response.hasErrors || response.data == null) {
            ErrorReporter.report(query, result, "Shopify", "query", null);
            callback.deliver(false, response.errors.isEmpty() ? null : ((Error) response.errors.get(0)).message);
            return;
        }
        // This is reached only when there are no errors and data is non-null. The same values map
        // the object was built with is handed on.
        callback.deliver(true, response.data, values);
    }
}
