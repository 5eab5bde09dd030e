package reviews;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.handlers.AppStartManager;
import app.handlers.ConfigLoadRunnable;
import app.handlers.ResultCallback;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiException;

/**
 * Gets the review sort options loaded at start (SortOptionsCallback). On success they are kept on
 * the application and cached as "reviewSortJson" for an offline start, and "reviewSort" is no
 * longer pending. A failure is retried once, then the cached options are used
 * (ConfigLoadRunnable mode 2).
 */
public final class ReviewSortCallback implements ResultCallback {
    public final AppStartManager manager;

    public ReviewSortCallback(AppStartManager manager) {
        this.manager = manager;
    }

    @Override
    public void deliver(final boolean success, final Object... results) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    ArrayList sorts = (ArrayList) results[0];
                    BelritoApplication.instance.reviewSorts = sorts;
                    manager.prefs.edit().putString("reviewSortJson", manager.createGson().toJson(sorts)).apply();
                    manager.pendingLoads.remove("reviewSort");
                    manager.notifyReady();
                } else if (manager.canRetry("reviewSort")) {
                    manager.loadReviewSort();
                } else {
                    ApiException error = results != null && results.length > 0 && results[0] instanceof ApiException
                            ? (ApiException) results[0] : new ApiException();
                    int status = results != null && results.length > 1 && results[1] instanceof Integer ? (Integer) results[1] : 0;
                    new ConfigLoadRunnable(manager, error, status, 2).run();
                }
            }
        });
    }
}
