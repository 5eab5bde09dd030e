/*
 * Forwards a page result to the main thread by posting a PageCallbackRunnable that holds the flag,
 * the args, the next callback and the original page.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.callback.PageCallbackRunnable;
import app.handlers.ResultCallback;
import app.model.Page;

public class MainThreadPageCallback implements ResultCallback {

    public final ResultCallback callback;
    public final Page page;

    public MainThreadPageCallback(ResultCallback callback, Page page) {
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void deliver(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... args) {
        // Nothing is done on the calling thread apart from the post.
        new Handler(Looper.getMainLooper())
            .post(new PageCallbackRunnable(success, args, callback, page));
    }
}
