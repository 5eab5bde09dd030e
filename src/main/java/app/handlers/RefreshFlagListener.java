/*
 * Passes the delivered success flag directly to the sink on whichever thread calls deliver and
 * ignores the results array.
 */
package app.handlers;

import androidx.annotation.Nullable;

import app.checkout.BooleanCallback;

public class RefreshFlagListener implements ResultCallback {

    public final BooleanCallback flagSink;

    public RefreshFlagListener(BooleanCallback sink) {
        this.flagSink = sink;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        this.flagSink.onResult(success);
    }
}
