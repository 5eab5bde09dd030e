/*
 * Passes results through unchanged to another ResultCallback on success, and on failure calls it
 * with false and no results, so the delegate never sees results from a failed call.
 */
package app.handlers;

import androidx.annotation.Nullable;

public class ForwardingCallback implements ResultCallback {
    public final ResultCallback delegate;

    public ForwardingCallback(ResultCallback resultCallback) {
        delegate = resultCallback;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        if (success) {
            delegate.deliver(true, results);
        } else {
            delegate.deliver(false);
        }
    }
}
