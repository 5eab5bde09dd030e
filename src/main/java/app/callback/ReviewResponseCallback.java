/*
 * Passes the outcome of a request from the create-review screen to that activity's UI thread,
 * posting one runnable on success and another on failure; both receive this callback and results
 * are not used.
 */
package app.callback;

import androidx.annotation.Nullable;

import app.handlers.ResultCallback;
import com.belrito.base.activity.CommonCreateReviewListActivity;

public class ReviewResponseCallback implements ResultCallback {

    public final CommonCreateReviewListActivity activity;

    public ReviewResponseCallback(CommonCreateReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(boolean success, @Nullable Object... results) {
        if (success) {
           activity.runOnUiThread(new androidx.constraintlayout.helper.widget.RunnableDispatcher(this));

        } else {
          activity.runOnUiThread(new androidx.appcompat.widget.ReviewFailureRunnable(this));
        }
    }
}
