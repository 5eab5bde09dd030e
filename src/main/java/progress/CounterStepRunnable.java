package progress;

import java.util.concurrent.atomic.AtomicInteger;

import app.checkout.BooleanCallback;

/**
 * Counts one finished request of a batch (the batches share the counter). When the last of
 * total has finished, the callback gets true, as ProductBatchSaveTask does for failed batches.
 */
public final class CounterStepRunnable implements Runnable {
    public final AtomicInteger counter;
    public final boolean success;
    public final int total;
    public final BooleanCallback callback;

    public CounterStepRunnable(AtomicInteger counter, boolean success, int total, BooleanCallback callback) {
        this.counter = counter;
        this.success = success;
        this.total = total;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (counter.incrementAndGet() == total) {
            callback.onResult(true);
        }
    }
}
