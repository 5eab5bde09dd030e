/*
 * Checks the start path's currency choice. A German SIM country, together with a stored
 * Integration whose config maps DE to EUR, makes the app, once entered, use EUR and keep the rate
 * the BackendServer returns.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belrito.BelritoApplication;
import com.google.gson.Gson;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import models.FeatureFlags;
import v7.Integration;
import v7.RealmMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's currency check: on a German SIM, with the shop's multi-currency default for DE, the
 * app switches to EUR and keeps the rate the backend stand-in gives before opening the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyByCountryTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aGermanSimSwitchesToEuroWithTheServedRateBeforeTheHomeScreen() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The SIM country is set in lower case while the config lists DE, and the test expects the
        // two to match.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");

        Integration multiCurrency = new Integration();
        multiCurrency.setId("shopneymc");
        RealmList<RealmMap> config = new RealmList<>();
        // The config value is itself a JSON string: an array of {countryCode, currencyCode} pairs
        // under the key country_specific_defaults. That is why the escaping is doubled.
        config.add(new Gson().fromJson("{\"key\": \"country_specific_defaults\","
                + " \"value\": \"[{\\\"countryCode\\\": \\\"DE\\\", \\\"currencyCode\\\": \\\"EUR\\\"}]\"}", RealmMap.class));
        multiCurrency.setConfig(config);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(multiCurrency);
        realm.commitTransaction();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppStartTest.enterBehindTheCheck(host);

        // A started activity shows that the start path went on past the check. The currency and
        // rate are read only after that.
        assertNotNull("the app was not entered", shadowOf(host).getNextStartedActivity());
        assertEquals("EUR", FeatureFlags.getCurrencyCode());
        // Read with a default of 0, so a rate that was never stored fails the 1e-6 tolerance
        // against 0.92.
        assertEquals(0.92f, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 1e-6f);
    }
}
