package app.handlers;

import androidx.annotation.Nullable;

import app.checkout.BoolCallback;

public class BoolResultCallback
        implements ResultCallback {

    public final BoolCallback target;

    public BoolResultCallback(
            BoolCallback target
    ) {
        this.target = target;
    }

    @Override
    public void deliver(
            boolean success,
            @Nullable Object... extra
    ) {
        // Only the success flag is forwarded. Any extra values are dropped.
        target.complete(success);
    }
}
