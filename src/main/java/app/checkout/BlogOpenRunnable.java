/*
 * Runs on the main thread to close a dialog and, if the data call succeeded, start either the blog
 * screen with an id and name or the article detail screen with an id. It then finishes the calling
 * activity when asked. The two constructors differ only in parameter order, and that order alone
 * sets kind, which run() switches on.
 */
package app.checkout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BlogOpenRunnable implements Runnable {

    public final int kind;

    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Object[] args;
    public final Boolean finishActivity;

    public BlogOpenRunnable(AlertDialog dialog, boolean success,
                            Object[] args, Context context, Boolean finishActivity) {
        // Args-before-context order means kind 0, the branch that opens the blog screen.
        this.kind = 0;
        this.dialog = dialog;
        this.success = success;
        this.args = args;
        this.context = context;
        this.finishActivity = finishActivity;
    }

    public BlogOpenRunnable(AlertDialog dialog, boolean success, Context context,
                            Object[] args, Boolean finishActivity) {
        // Context-before-args order means kind 1, handled by the default branch that opens an
        // article.
        this.kind = 1;
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.args = args;
        this.finishActivity = finishActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                // Dismissal comes before the success check, so the dialog also closes when the
                // call failed.
                dialog.dismiss();
                if (success) {
                    // Needs at least two String entries, id then name. With fewer the launch is
                    // skipped, but the activity may still be finished below.
                    if (args != null && args.length > 1) {
                        Intent intent = new Intent(context, CommonBlogActivity.class);
                        intent.putExtra("blogId", (String) args[0]);
                        intent.putExtra("blogName", (String) args[1]);
                        context.startActivity(intent);
                    }
                    // finishActivity is unboxed here, so it must be non-null whenever context is a
                    // BelritoBaseActivity.
                    if (context instanceof BelritoBaseActivity && finishActivity) {
                        ((BelritoBaseActivity) context).finish();
                    }
                }
            }
            default -> {
                dialog.dismiss();
                if (success) {
                    Intent intent = new Intent(context, BlogArticleDetailActivity.class);
                    // This branch has no null or length check, so on success args must hold a
                    // String article id at index 0.
                    intent.putExtra("articleId", (String) args[0]);
                    context.startActivity(intent);
                    if (context instanceof BelritoBaseActivity && finishActivity) {
                        ((BelritoBaseActivity) context).finish();
                    }
                }
            }
        }
    }
}
