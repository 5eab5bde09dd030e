package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.b_2.q8_2;

/**
 * Posts the fetched result and query to ProductFetchRunnable on the main thread and returns
 * immediately.
 */
public final class MainThreadInvoker implements kotlin.jvm.functions.Function1 {
    public final q8_2 query;
    public final int kind;
    public final app.checkout.BooleanCallback listener;

    public MainThreadInvoker(q8_2 query, app.checkout.BooleanCallback listener, int kind) {
        this.kind = kind;
        this.query = query;
        this.listener = listener;
    }

    public Object invoke(Object obj) {
        // The kind is remapped before posting: 0 becomes 1, 1 becomes 0, and any other value
        // becomes 2. Keep this mapping in step with ProductFetchRunnable.
        if (kind == 0) {
            // The cast throws ClassCastException if invoke receives anything other than p8.b_2.
            p8.b_2 result = (p8.b_2) obj;
            new Handler(Looper.getMainLooper()).post(new ProductFetchRunnable(result, query, listener, 1));
            return kotlin.Unit.INSTANCE;
        } else if (kind != 1) {
            p8.b_2 result = (p8.b_2) obj;
            new Handler(Looper.getMainLooper()).post(new ProductFetchRunnable(result, query, listener, 2));
            return kotlin.Unit.INSTANCE;
        } else {
            p8.b_2 result = (p8.b_2) obj;
            new Handler(Looper.getMainLooper()).post(new ProductFetchRunnable(result, query, listener, 0));
            return kotlin.Unit.INSTANCE;
        }
    }
}
