/*
 * Adapts a DataCallback to ResultCallback, passing on only the first value on success and nothing
 * on failure.
 */
package app.handlers;

import androidx.annotation.Nullable;

public class ResultAdapter implements ResultCallback {
    public final DataCallback listener;

    public ResultAdapter(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void deliver(boolean result, @Nullable @org.jetbrains.annotations.Nullable Object... values) {
        if(result) {
            // On success, values must hold at least one element; values[0] is passed on and any
            // others are dropped.
            this.listener.deliver(true, values[0]);
        } else {
            this.listener.deliver(false);
        }
    }
}
