/*
 * Forwards a data result to the main thread, where a BlogOpenRunnable closes the dialog and, on
 * success, opens a blog screen. The kind field here only picks which runnable constructor is
 * called. The runnable's own kind is set by that constructor's argument order.
 */
package app.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.handlers.DataCallback;

public final class BlogDialogCallback implements DataCallback {

    public final int kind;

    public final AlertDialog dialog;
    public final Context context;
    public final Boolean finishActivity;

    public BlogDialogCallback(AlertDialog dialog, Context context,
                              Boolean finishActivity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.context = context;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void deliver(final boolean success, final Object[] args) {
        // Kind 0 passes context before args, which gives the runnable's article-detail branch. Any
        // other kind passes args first, which gives the blog-list branch.
        switch (kind) {
            case 0 -> new Handler(
                Looper.getMainLooper()).post(new BlogOpenRunnable(
                dialog, success, context, args, finishActivity
            )
            );
            default -> new Handler(
                Looper.getMainLooper()).post(new BlogOpenRunnable(
                dialog, success, args, context, finishActivity
            )
            );
        }
    }
}
