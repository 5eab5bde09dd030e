/*
 * Posts each delivered success flag to the main looper as a FlagRunnable for the sink, so deliver
 * returns before the sink sees the flag.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.checkout.BooleanCallback;
import dispatch.FlagRunnable;

public class FlagPostListener implements ResultCallback {

    public final BooleanCallback flagSink;

    public FlagPostListener(BooleanCallback sink) {
        this.flagSink = sink;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        new Handler(Looper.getMainLooper()).post(new FlagRunnable(success, flagSink));
    }
}
