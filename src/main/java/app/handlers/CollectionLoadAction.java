package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Processes Shopify's response for collections and, once every request
 * has been counted, notifies the given {@link BooleanCallback}.
 */
public final class CollectionLoadAction implements kotlin.jvm.functions.Function1 {
    public final com.shopify.buy3.b_2.q8_2 query;
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback listener;
    public final ArrayList collections;

    public CollectionLoadAction(com.shopify.buy3.b_2.q8_2 query, AtomicInteger counter,
            int total, BooleanCallback listener, ArrayList collections) {
        this.query = query;
        this.counter = counter;
        this.total = total;
        this.listener = listener;
        this.collections = collections;
    }

    /**
     * Each result counts once toward total. Error and exception paths count here; the other path
     * passes counter, total and listener to AddProductsRunnable on the main thread.
     */
    @Override
    public final Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        if (result instanceof p8.b_2.b_3) {
            try {
                if (((p8.b_2.b_3) result).a.a) {
                    ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds",
                            null);
                    if (counter.incrementAndGet() == total) {
                        // onLoaded receives true even when some requests failed.
                        listener.onResult(true);
                    }
                } else {
                    new Handler(Looper.getMainLooper())
                            .post(new AddProductsRunnable(result, collections, counter, total, listener));
                }
            } catch (Exception e) {
                // An exception while checking or posting is reported and counted like an error
                // result, so the total can still be reached.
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

        return kotlin.Unit.INSTANCE;
    }
}
