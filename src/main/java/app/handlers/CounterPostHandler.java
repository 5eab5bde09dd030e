package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.b_2.q8_2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts each product-query result to ProductBatchSaveTask with the shared counter and this call's
 * index.
 */
public final class CounterPostHandler implements Function1 {
    public final AtomicInteger counter;
    public final int index;
    public final app.checkout.BooleanCallback flagSink;
    public final q8_2 query;

    @Override
    public final Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        // Posting makes ProductBatchSaveTask run on the main thread, whatever thread invoke runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        ProductBatchSaveTask loadTask = new ProductBatchSaveTask(result, query, counter, index, flagSink);

        handler.post(loadTask);
        return Unit.INSTANCE;
    }

    public CounterPostHandler(q8_2 query, AtomicInteger counter, int index, app.checkout.BooleanCallback flagSink) {
        this.query = query;
        this.counter = counter;
        this.index = index;
        this.flagSink = flagSink;
    }
}
