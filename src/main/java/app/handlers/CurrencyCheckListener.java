/*
 * Reacts to two kinds of startup result for AppStartManager. For a status string it decides
 * whether to pick a display currency from the device's country, first from a per-country defaults
 * list stored as JSON in an integration value and then from the configured currency regions. It
 * then either starts a currency change task or clears the stored selection and enters the app. For
 * a boolean result it clears the pending product load and signals readiness, or reports a startup
 * error.
 */
package app.handlers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import u7.CurrencyChangeTask;
import v7.CountryCurrencyDefault;
import v7.CountryDefaultsListType;
import v7.CurrencyRegion;
import models.FeatureFlags;

public final class CurrencyCheckListener implements app.checkout.BooleanCallback {
    public final AppStartManager owner;

    /**
     * kind is accepted but not kept.
     */
    public CurrencyCheckListener(AppStartManager appStartManager, int kind) {
        this.owner = appStartManager;
    }

    public void onResult(Object status) {
        AppStartManager appStartManager = this.owner;
        Objects.requireNonNull(appStartManager);
        // Any status other than OK does nothing here.
        if (status.equals("OK")) {
            // Detection is skipped when the check is disabled, when multi-currency is off, or when
            // the stored preference shows the currency was already changed.
            if (AppUtils.shouldSkipCurrencyCheck() || !FeatureFlags.isMultiCurrencyEnabled() || BelritoApplication.instance.preferences.getBoolean("shopneyMCChanged", false)) {
                appStartManager.enterApp();
                return;
            }
            // The code in force before detection is captured here, before setCurrencyCode
            // overwrites it, and this old code is what CurrencyChangeTask receives.
            String currencyCode = FeatureFlags.getCurrencyCode().toUpperCase(new Locale("en"));
            String countryCode = AppUtils.getCountryCode(BelritoApplication.instance);
            String detectedCurrency = "";
            if (!TextUtils.isEmpty(countryCode)) {
                // Lower-casing with an English locale makes country codes compare the same way
                // whatever the device locale is.
                Locale locale = new Locale("en");
                Type listType = new CountryDefaultsListType().type;
                String defaultCurrency = "";
                // A null result or an empty list skips straight to the region lookup. Otherwise
                // the first entry whose country code matches case-insensitively wins, so a device
                // code de matches an entry with DE.
                ArrayList<CountryCurrencyDefault> defaults = (ArrayList) new Gson().fromJson(FeatureFlags.getIntegrationValue("shopneymc", "country_specific_defaults"), listType);
                if (defaults != null && defaults.size() > 0) {
                    Iterator<CountryCurrencyDefault> it = defaults.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        CountryCurrencyDefault next = it.next();
                        if (countryCode.toLowerCase(locale).equals(next.getCountryCode().toLowerCase(locale))) {
                            defaultCurrency = next.getCurrencyCode();
                            break;
                        }
                    }
                }
                detectedCurrency = defaultCurrency;
                // Regions are consulted only when the defaults gave nothing, and
                // getCurrencyRegions must return a non-null list because it is iterated directly.
                if (TextUtils.isEmpty(defaultCurrency)) {
                    ArrayList<CurrencyRegion> regions = FeatureFlags.getCurrencyRegions();
                    Locale locale2 = new Locale("en");
                    Iterator<CurrencyRegion> regionIterator = regions.iterator();
                    while (true) {
                        // matched is reset for each region, so a region is chosen only by its own
                        // countries.
                        boolean matched = false;
                        if (!regionIterator.hasNext()) {
                            break;
                        }
                        CurrencyRegion region = regionIterator.next();
                        if (region.getCountries() != null && region.getCountries().size() > 0) {
                            Iterator<CurrencyRegion.Country> countryIterator = region.getCountries().iterator();
                            while (true) {
                                if (!countryIterator.hasNext()) {
                                    break;
                                }
                                if (countryCode.toLowerCase(locale2).equals(countryIterator.next().getCode().toLowerCase(locale2))) {
                                    matched = true;
                                    break;
                                }
                            }
                            // later matching regions override earlier ones
                            if (matched) {
                                detectedCurrency = region.getCurrencyCode();
                            }
                        }
                    }
                }
            }
            // An empty country code leaves detectedCurrency empty, which leads to the clearing
            // branch below.
            if (!TextUtils.isEmpty(detectedCurrency)) {
                FeatureFlags.setCurrencyCode(detectedCurrency);
                AppStartManager.runTask(new CurrencyChangeTask(appStartManager, currencyCode));
                return;
            }
            // commit writes synchronously, so the stored selection is gone before the app is
            // entered.
            BelritoApplication.instance.preferences.edit().remove("shopneyMCSelectedCurrencyCode").commit();
            appStartManager.enterApp();
        }
    }

    @Override
    public void onResult(boolean success) {
        AppStartManager appStartManager = this.owner;
        Objects.requireNonNull(appStartManager);
        if (success) {
            // needProducts is removed from the pending loads before notifyReady runs.
            if (appStartManager.pendingLoads.contains("needProducts")) {
                appStartManager.pendingLoads.remove("needProducts");
            }
            appStartManager.notifyReady();
            return;
        }
        // On failure a bare Exception is reported only when a callback is registered, and
        // otherwise nothing further happens.
        Exception error = new Exception();
        helpers.ShopConfigCallback listener = appStartManager.callback;
        if (listener != null) {
            com.facebook.login.StartErrorReporter.report(appStartManager, listener, appStartManager, error, 0);
        }
    }
}
