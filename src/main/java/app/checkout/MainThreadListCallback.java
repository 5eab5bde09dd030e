/*
 * Wraps a callback so that storing and notifying happen on the main thread. On success the list in
 * args[0] is stored and delivered; on failure the fallback list is. Both paths report true.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.handlers.ResultCallback;

public class MainThreadListCallback implements ResultCallback {

    public final ResultCallback callback;
    public final List fallbackList;

    public MainThreadListCallback(ResultCallback callback, List fallbackList) {
        this.callback = callback;
        this.fallbackList = fallbackList;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... args) {
        // The anonymous runnable captures success and args and reads them only after deliver has
        // returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    ProductRepository.storeList((List) args[0]);
                    callback.deliver(true, args[0]);
                } else {
                    ProductRepository.storeList(fallbackList);
                    callback.deliver(true, fallbackList);
                }
            }
        });
    }
}
