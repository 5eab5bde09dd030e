package app.handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves the outcome onto the main looper, bundling the stored blogName, flag, query and result with
 * success and results.
 */
public final class DelayedResultNotifier implements ResultCallback {
    public final ResultCallback delegate;
    public final String blogName;
    public final boolean flag;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final p8.b_2 result;

    @Override
    public final void deliver(boolean success, Object[] results) {
        // Always posting, even from the main thread, means the work never runs inside the caller's
        // stack.
        new Handler(Looper.getMainLooper()).post(new BlogArticlesRunnable(success, delegate, results, blogName, flag, query, result));
    }

    public DelayedResultNotifier(ResultCallback delegate, String blogName, boolean flag, com.shopify.buy3.b_2.q8_2 query, p8.b_2 result) {
        this.delegate = delegate;
        this.blogName = blogName;
        this.flag = flag;
        this.query = query;
        this.result = result;
    }
}
