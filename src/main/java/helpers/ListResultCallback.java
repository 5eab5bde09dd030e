package helpers;

import androidx.annotation.Nullable;

import app.handlers.ResultCallback;
import app.handlers.ResultDispatcher;

/**
 * Carries the languages request outcome (the list of language codes, or a failure) to the start's
 * language step.
 */
public final class ListResultCallback implements ResultCallback {
    public final ResultDispatcher target;

    public ListResultCallback(ResultDispatcher target) {
        this.target = target;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        target.deliver(success, results);
    }
}
