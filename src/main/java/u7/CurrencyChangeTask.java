package u7;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;
import app.handlers.AppStartManager;
import models.FeatureFlags;

/**
 * Runs when the start picked a currency from the device country: the rate from the shop currency
 * to it is fetched, then the app opens. Without a rate the previous currency is put back, so
 * prices are never converted with a missing rate.
 */
public final class CurrencyChangeTask implements Runnable, BooleanCallback {
    public final AppStartManager manager;
    public final String previousCode;

    public CurrencyChangeTask(AppStartManager manager, String previousCode) {
        this.manager = manager;
        this.previousCode = previousCode;
    }

    @Override
    public void run() {
        AppStartManager.fetchCurrencyRate(this);
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            FeatureFlags.setCurrencyCode(previousCode);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.enterApp();
            }
        });
    }
}
