/*
 * Adapts ResultCallback to a BooleanCallback: deliver forwards only the success flag to target and
 * drops any extra values.
 */
package app.handlers;

import androidx.annotation.Nullable;

import app.checkout.BooleanCallback;

public class BoolResultCallback
        implements ResultCallback {

    public final BooleanCallback target;

    public BoolResultCallback(
            BooleanCallback target
    ) {
        this.target = target;
    }

    @Override
    public void deliver(
            boolean success,
            @Nullable Object... extra
    ) {
        target.onResult(success);
    }
}
