package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.Storefront.QueryRootQuery;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicInteger;
import com.shopify.buy3.GraphCallResult;

/**
 * Posts each product-query result to ProductLoadTask2 with the shared counter and this call's
 * index.
 */
public final class CounterPostHandler implements Function1 {
    public final AtomicInteger counter;
    public final int index;
    public final app.checkout.BooleanCallback flagSink;
    public final QueryRootQuery shopifyClient;

    @Override
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        QueryRootQuery client = this.shopifyClient;
        AtomicInteger counter = this.counter;
        int index = this.index;
        app.checkout.BooleanCallback sink = this.flagSink;
        // Posting makes ProductLoadTask2 run on the main thread, whatever thread invoke runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        ProductLoadTask2 loadTask = new ProductLoadTask2(result, client, counter, index, sink);

        handler.post(loadTask);
        return Unit.INSTANCE;
    }

    public CounterPostHandler(QueryRootQuery client, AtomicInteger atomicInteger, int index, app.checkout.BooleanCallback sink) {
        this.shopifyClient = client;
        this.counter = atomicInteger;
        this.index = index;
        this.flagSink = sink;
    }
}
