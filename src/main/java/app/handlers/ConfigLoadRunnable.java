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

/**
 * Restores one cached JSON config from prefs. Mode 0 is initial data, 1 is showcase, and any other
 * value is review sorts. Without a cache, the given error and retryCount go to callback.onError.
 */
public final class ConfigLoadRunnable implements Runnable {
    // selects which cached JSON config is restored
    public final int mode;
    public final AppStartManager manager;
    public final ApiException error;
    public final int retryCount;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppStartManager coinFlow1 = this.manager;
                ApiException err1 = this.error;
                int attempts1 = this.retryCount;

                String configJson1 = coinFlow1.prefs.getString("initialDataJson", null);
                // A null and an empty string both count as no cache.
                if (!TextUtils.isEmpty(configJson1)) {
                    AnalyticsTracker.getInstance().track("initialData");
                    Gson configUtil1 = coinFlow1.createGson();
                    try {
                        InitialDataConfigDto dto1 = configUtil1.fromJson(configJson1, InitialDataConfigDto.class);
                        coinFlow1.handleInitialData(dto1);
                    } catch (Exception e1) {
                        // When callback is null, every failure path ends without any report.
                        if (coinFlow1.callback != null) {
                            coinFlow1.callback.onError(coinFlow1, err1, attempts1, new StartRetry(coinFlow1));
                        }
                    }
                } else if (coinFlow1.callback != null) {
                    coinFlow1.callback.onError(coinFlow1, err1, attempts1, new StartRetry(coinFlow1));
                }
                break;

            case 1:
                AppStartManager coinFlow2 = this.manager;
                ApiException err2 = this.error;
                int attempts2 = this.retryCount;

                String configJson2 = (String) coinFlow2.prefs.getString("showcaseJson", null);
                if (!TextUtils.isEmpty(configJson2)) {
                    AnalyticsTracker.getInstance().track("showcase");
                    // The type token supplies the generic List type that fromJson needs.
                    Type typeToken2 = (new ShowcaseTypeToken(coinFlow2)).type;

                    Gson keyToken = coinFlow2.createGson();
                    try {
                        List typeToken2b = (List) keyToken.fromJson(configJson2, (Type) typeToken2);
                        coinFlow2.saveShowcaseItems(typeToken2b, true);
                    } catch (Exception e2) {
                        if (coinFlow2.callback != null) {
                            coinFlow2.callback.onError(coinFlow2, err2, attempts2, new StartRetry(coinFlow2));
                        }
                    }
                } else if (coinFlow2.callback != null) {
                    coinFlow2.callback.onError(coinFlow2, err2, attempts2, new StartRetry(coinFlow2));
                }
                break;

            default:
                AppStartManager coinFlow3 = this.manager;
                ApiException err3 = this.error;
                int attempts3 = this.retryCount;

                String configJson3 = (String) coinFlow3.prefs.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(configJson3)) {
                    AnalyticsTracker.getInstance().track("reviewSort");
                    Type typeToken3 = (new ReviewSortTypeToken(coinFlow3)).type;

                    Gson keyToken3b = coinFlow3.createGson();
                    try {
                        Object typeToken3b = keyToken3b.fromJson(configJson3, (Type) typeToken3);
                        BelritoApplication.instance.reviewSorts =
                                (ArrayList) typeToken3b;
                    } catch (Exception e3) {
                        if (coinFlow3.callback != null) {
                            coinFlow3.callback.onError(coinFlow3, err3, attempts3, new StartRetry(coinFlow3));
                        }
                        break;
                    }
                    // The entry leaves categoryTrail before notifyReady is called.
                    if (coinFlow3.categoryTrail.contains("reviewSort")) {
                        coinFlow3.categoryTrail.remove("reviewSort");
                    }
                    coinFlow3.notifyReady();
                } else if (coinFlow3.callback != null) {
                    coinFlow3.callback.onError(coinFlow3, err3, attempts3, new StartRetry(coinFlow3));
                }
                break;
        }
    }

    public ConfigLoadRunnable(AppStartManager manager, ApiException apiException, int retryCount, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.error = apiException;
        this.retryCount = retryCount;
    }
}
