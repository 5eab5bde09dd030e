/*
 * Hands each delivery to the main looper as a CounterStepRunnable that carries the counter, the
 * success flag, this listener's index and the sink; result objects are dropped.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.checkout.BooleanCallback;
import progress.CounterStepRunnable;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterCompletionListener implements ResultCallback {

    public final AtomicInteger counter;
    public final int index;
    public final BooleanCallback flagSink;

    public CounterCompletionListener(AtomicInteger counter, int index, BooleanCallback sink) {
        this.counter = counter;
        this.index = index;
        this.flagSink = sink;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        // A new main-looper Handler is made for each delivery, so the step runs on the main thread
        // even when deliver is called from another thread.
        Handler handler = new Handler(Looper.getMainLooper());
        CounterStepRunnable stepRunnable = new CounterStepRunnable(this.counter, success, this.index, this.flagSink);
        handler.post(stepRunnable);
    }
}
