/*
 * Defers a ResultCallback delivery to the main thread. BlogArticlesRunnable receives the outcome
 * there, together with the context captured when the notifier was built.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

/**
 * Moves the outcome onto the main looper, bundling the stored blogName, flag, query and result with
 * success and results.
 */
public final class DelayedResultNotifier implements ResultCallback {
    /**
     * Handed to BlogArticlesRunnable; deliver itself never calls it.
     */
    public final ResultCallback delegate;
    public final String blogName;
    public final boolean flag;
    public final Storefront.QueryRootQuery query;
    /**
     * Fixed at construction and kept separate from the results array passed to deliver.
     */
    public final GraphCallResult result;

    @Override
    public final void deliver(boolean success, Object[] results) {
        new Handler(Looper.getMainLooper()).post(new BlogArticlesRunnable(success, delegate, results, blogName, flag, query, result));
    }

    public DelayedResultNotifier(ResultCallback delegate, String blogName, boolean flag, Storefront.QueryRootQuery query, GraphCallResult result) {
        this.delegate = delegate;
        this.blogName = blogName;
        this.flag = flag;
        this.query = query;
        this.result = result;
    }
}
