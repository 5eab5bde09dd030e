/*
 * Handles one of several collection requests that share one AtomicInteger, as a Kotlin Function1
 * given a GraphCallResult. A failed result, a response with errors, or an exception is reported to
 * ErrorReporter and counted at once. When that count reaches total, the listener gets true. A
 * clean response is instead posted to the main thread as an AddProductsRunnable, which receives
 * the same collections list, counter, total and listener.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

/**
 * Processes Shopify's response for collections and, once every request
 * has been counted, notifies the given {@link BooleanCallback}.
 */
public final class CollectionLoadAction implements kotlin.jvm.functions.Function1 {
    public final Storefront.QueryRootQuery query;
    /**
     * Shared by every request in the batch, so completions can be counted across threads.
     */
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback listener;
    public final ArrayList collections;

    public CollectionLoadAction(Storefront.QueryRootQuery query, AtomicInteger counter,
            int total, BooleanCallback listener, ArrayList collections) {
        this.query = query;
        this.counter = counter;
        this.total = total;
        this.listener = listener;
        this.collections = collections;
    }

    @Override
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        // Every branch below either counts this result itself or hands the counter on, so the
        // batch can still reach total when some requests fail.
        if (result instanceof GraphCallResult.Success) {
            try {
                if (((GraphCallResult.Success) result).response.hasErrors) {
                    ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds",
                            null);
                    // incrementAndGet is atomic, so exactly one result sees the final value. For
                    // example, with total 3 the third completion reads 3 and fires the listener
                    // once, even though it is an error path.
                    if (counter.incrementAndGet() == total) {
                        listener.onResult(true);
                    }
                } else {
                    // Adding products is moved onto the main looper, along with the collections
                    // list that collects them.
                    new Handler(Looper.getMainLooper())
                            .post(new AddProductsRunnable(result, collections, counter, total, listener));
                }
            } catch (Exception e) {
                ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds",
                        null);
                if (counter.incrementAndGet() == total) {
                    listener.onResult(true);
                }
            }
        } else {
            ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds",
                    null);
            if (counter.incrementAndGet() == total) {
                listener.onResult(true);
            }
        }

        // Function1 must return a value, so Kotlin's Unit singleton is returned.
        return kotlin.Unit.INSTANCE;
    }
}
