/*
 * Restores one cached JSON configuration from manager.prefs, chosen by mode, and applies it
 * through the manager. Mode 0 parses initialDataJson into an InitialDataConfigDto for
 * handleInitialData, and mode 1 parses showcaseJson for saveShowcaseItems. Any other mode parses
 * reviewSortJson into BelritoApplication.instance.reviewSorts, then clears the pending entry and
 * calls notifyReady. Each mode tracks an analytics event when cached text exists. When the cache
 * is empty, or when parsing or applying throws, the failure goes to manager.callback.onError with
 * the stored error, the retry count and a StartRetry for the manager, provided a callback is set.
 */
package app.handlers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AnalyticsTracker;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import retry.StartRetry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ConfigLoadRunnable implements Runnable {
    // selects which cached JSON config is restored
    public final int mode;
    public final AppStartManager manager;
    /**
     * Passed unchanged to onError, together with retryCount, in every failure branch.
     */
    public final ApiException error;
    public final int retryCount;

    @Override
    public final void run() {
        // The cases are 0 for initial data, 1 for showcase, and any other value for review sorts.
        switch (this.mode) {
            case 0:
                AppStartManager coinFlow1 = this.manager;
                ApiException err1 = this.error;
                int attempts1 = this.retryCount;

                String configJson1 = coinFlow1.prefs.getString("initialDataJson", null);
                // TextUtils.isEmpty is true for a missing key (null) and for an empty string, so
                // both lead to onError.
                if (!TextUtils.isEmpty(configJson1)) {
                    AnalyticsTracker.getInstance().track("initialData");
                    Gson configUtil1 = coinFlow1.createGson();
                    // handleInitialData runs inside the try, so its exceptions take the same
                    // onError path as a parse failure.
                    try {
                        InitialDataConfigDto dto1 = configUtil1.fromJson(configJson1, InitialDataConfigDto.class);
                        coinFlow1.handleInitialData(dto1);
                    } catch (Exception e1) {
                        if (coinFlow1.callback != null) {
                            coinFlow1.callback.onError(coinFlow1, err1, attempts1, new StartRetry(coinFlow1));
                        }
                    }
                } else if (coinFlow1.callback != null) {
                    coinFlow1.callback.onError(coinFlow1, err1, attempts1, new StartRetry(coinFlow1));
                }
                break;

            case 1:

                String showcaseJson = (String) manager.prefs.getString("showcaseJson", null);
                if (!TextUtils.isEmpty(showcaseJson)) {
                    AnalyticsTracker.getInstance().track("showcase");
                    // The TypeToken subclass carries the generic list type that Gson needs; a raw
                    // List class would not give Gson the element type.
                    Type listType = (new ShowcaseTypeToken(manager)).type;

                    Gson gson = manager.createGson();
                    try {
                        List showcases = (List) gson.fromJson(showcaseJson, (Type) listType);
                        manager.saveShowcaseItems(showcases, true);
                    } catch (Exception e) {
                        if (manager.callback != null) {
                            manager.callback.onError(manager, error, retryCount, new StartRetry(manager));
                        }
                    }
                } else if (manager.callback != null) {
                    manager.callback.onError(manager, error, retryCount, new StartRetry(manager));
                }
                break;

            default:

                String reviewSortJson = (String) manager.prefs.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(reviewSortJson)) {
                    AnalyticsTracker.getInstance().track("reviewSort");
                    Type listType = (new ReviewSortTypeToken(manager)).type;

                    Gson gson = manager.createGson();
                    try {
                        Object reviewSorts = gson.fromJson(reviewSortJson, (Type) listType);
                        BelritoApplication.instance.reviewSorts =
                                (ArrayList) reviewSorts;
                    } catch (Exception e) {
                        if (manager.callback != null) {
                            manager.callback.onError(manager, error, retryCount, new StartRetry(manager));
                        }
                        // This break leaves the switch at once, so a failed parse never removes
                        // the pending entry or calls notifyReady.
                        break;
                    }
                    // The entry leaves pendingLoads before notifyReady is called.
                    if (manager.pendingLoads.contains("reviewSort")) {
                        manager.pendingLoads.remove("reviewSort");
                    }
                    manager.notifyReady();
                } else if (manager.callback != null) {
                    manager.callback.onError(manager, error, retryCount, new StartRetry(manager));
                }
                break;
        }
    }

    public ConfigLoadRunnable(AppStartManager manager, ApiException error, int retryCount, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.error = error;
        this.retryCount = retryCount;
    }
}
