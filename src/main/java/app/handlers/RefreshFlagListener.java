package app.handlers;

import androidx.annotation.Nullable;

import data.FlagSink;

public class RefreshFlagListener implements ResultCallback {

    public final FlagSink flagSink;

    public RefreshFlagListener(FlagSink sink) {
        this.flagSink = sink;
    }

    /**
     * Only the success flag is forwarded. Results are ignored, and setFlag runs on the caller's
     * thread.
     */
    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        this.flagSink.setFlag(success);
    }
}
