/*
 * Turns a ResultCallback delivery into a BooleanCallback call on the main thread, forwarding only
 * the success flag through a posted FlagRunnable and dropping any results.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public class MainThreadNotifier implements ResultCallback {
    public final app.checkout.BooleanCallback delegate;

    public MainThreadNotifier(app.checkout.BooleanCallback callback) {
        delegate = callback;
    }

    @Override
    public void deliver(final boolean success, @Nullable final Object... results) {
        app.checkout.BooleanCallback callback = delegate;
        new Handler(Looper.getMainLooper()).post(new dispatch.FlagRunnable(success, callback));
    }
}
