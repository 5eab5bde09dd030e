/*
 * Moves a translation result onto the main thread by posting an ItemsDispatchRunnable. The
 * runnable carries the success flag, the response args, the source items, the list and the next
 * callback.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ItemsDispatchRunnable;
import app.handlers.ResultCallback;
import app.translation.TranslationItem;

public class ItemsPostCallback implements ResultCallback {

    public final ArrayList<TranslationItem> sourceItems;
    public final List list;
    public final ResultCallback callback;

    public ItemsPostCallback(ArrayList<TranslationItem> sourceItems, List list,
                             ResultCallback callback) {
        this.sourceItems = sourceItems;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void deliver(final boolean success, @Nullable final Object... args) {
        // A new main-looper Handler is made for each delivery. The real work runs later, after
        // deliver has returned.
        new Handler(Looper.getMainLooper())
            .post(new ItemsDispatchRunnable(success, args, sourceItems, list, callback));
    }
}
