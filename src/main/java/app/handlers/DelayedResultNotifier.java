package app.handlers;

import android.os.Handler;
import android.os.Looper;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

/**
 * Moves the outcome onto the main looper, bundling the stored tag, flag, client and result with
 * success and results.
 */
public final class DelayedResultNotifier implements ResultCallback {
    public final ResultCallback delegate;
    public final String tag;
    public final boolean flag;
    public final Storefront.QueryRootQuery shopifyClient;
    public final GraphCallResult result;

    @Override
    public final void deliver(boolean success, Object[] results) {
        ResultCallback cb = this.delegate;
        String str = this.tag;
        boolean flagVal = this.flag;
        Storefront.QueryRootQuery client = this.shopifyClient;
        GraphCallResult callResult = this.result;
        // Always posting, even from the main thread, means the work never runs inside the caller's
        // stack.
        new Handler(Looper.getMainLooper()).post(new BlogArticlesRunnable(success, cb, results, str, flagVal, client, callResult));
    }

    public DelayedResultNotifier(ResultCallback cb, String str, boolean flagVal, Storefront.QueryRootQuery client, GraphCallResult callResult) {
        this.delegate = cb;
        this.tag = str;
        this.flag = flagVal;
        this.shopifyClient = client;
        this.result = callResult;
    }
}
