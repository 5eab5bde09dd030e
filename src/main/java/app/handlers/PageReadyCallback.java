package app.handlers;

import androidx.annotation.Nullable;

/**
 * Hands a loaded (and possibly translated) shop page, or the failure, to the page's caller.
 */
public final class PageReadyCallback implements ResultCallback {
    public final DataCallback callback;

    public PageReadyCallback(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        callback.deliver(success, results);
    }
}
