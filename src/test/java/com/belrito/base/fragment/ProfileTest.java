/*
 * Covers the account fragment and the live configuration screen. loggedInAnna wipes the Realm,
 * stores shop settings with a checkout domain and logs a customer in through CustomerLoginTest;
 * showProfile attaches CommonProfileFragment to a base activity and waits until its orders text is
 * filled. The first test checks the shown details, phone and orders and then a confirmed logout;
 * the second confirms the switch to the stored live AppConfig; the third starts a BackendServer
 * from an edited copy of the default data with a French translation added and checks the
 * translated order line.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.LiveConfigActivity;

import app.checkout.ProductRepository;
import app.handlers.CustomerLoginTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import helpers.DbHelper;
import io.realm.Realm;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import models.Settings;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The account screen of a logged-in customer: details, phone and orders from the shop, and the logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static void loggedInAnna() throws InterruptedException {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // deleteAll runs first so no customer or settings from an earlier test remain; the shop
        // settings go back in before the login.
        realm.deleteAll();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        CustomerLoginTest.logIn("anna.berg@example.com", "harbour-anna");
    }

    private static CommonProfileFragment showProfile() throws InterruptedException {
        BelritoBaseActivity host = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        CommonProfileFragment profile = new CommonProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        // Only the orders text is waited for; the other fields are read once it is non-empty.
        CustomerLoginTest.waitFor(() -> profile.ordersText.getText().length() > 0);
        return profile;
    }

    @Test
    public void theProfileShowsTheCustomerAndOrdersAndTheLogoutClearsTheCustomer() throws Exception {
        loggedInAnna();
        CommonProfileFragment profile = showProfile();
        Realm realm = Realm.getDefaultInstance();

        assertEquals("Anna Berg", profile.nameText.getText().toString());
        assertEquals("anna.berg@example.com", profile.emailText.getText().toString());
        // One order line: the order number, then quantity, item title and variant title joined by
        // " × " and " - ".
        assertEquals("#1001\n2 × Sailor Shirt - S", profile.ordersText.getText().toString());
        // The phone fields live in a child fragment in editProfileContainer, with the country code
        // and the rest of the number in separate views.
        CommonEditProfileFragment phone = (CommonEditProfileFragment) profile.getChildFragmentManager().findFragmentById(com.belrito.base.R.id.editProfileContainer);
        assertEquals("+49", phone.phoneTextView.getText().toString());
        assertEquals("15112345678", phone.phoneEditText.getText().toString());

        profile.logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout empties the view asynchronously, so the test waits for the name to clear.
        CustomerLoginTest.waitFor(() -> profile.nameText.getText().length() == 0);

        // After logout: no customer record, the logged-in flag false and the stored token gone
        // from preferences, read with an empty default.
        assertNull(ProductRepository.getCurrentCustomer(realm));
        assertFalse(BelritoApplication.instance.isCustomerLoggedIn());
        assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        assertEquals("", profile.nameText.getText().toString());
        assertTrue(profile.ordersText.getText().toString().isEmpty());
    }

    /** The previewer's live-settings screen: confirmed, it switches to the stored live configuration and closes. */
    @Test
    public void theLiveConfigScreenSwitchesBackWhenConfirmed() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Keeps the managed copy returned by copyToRealmOrUpdate, which the screen is expected to
        // load.
        models.AppConfig live = realm.copyToRealmOrUpdate(new models.AppConfig());
        realm.commitTransaction();
        // Cleared so the final assertion shows the screen set cachedShopConfig, not a value left
        // from before.
        BelritoApplication.instance.cachedShopConfig = null;
        LiveConfigActivity screen = Robolectric.buildActivity(LiveConfigActivity.class).setup().get();
        screen.findViewById(com.belrito.base.R.id.liveConfigBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming finishes the screen, so waiting for that also waits for the switch.
        CustomerLoginTest.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(live, BelritoApplication.instance.cachedShopConfig);
    }

    /** With Weglot on and the app in French, the orders' lines show as the translation stand-in gives them (OrderTranslateCallback). */
    @Test
    public void theOrdersLinesAreTranslatedWithWeglot() throws Exception {
        // Reads the server's default data file as JSON so one translation can be added without
        // changing the file.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("translations").getAsJsonObject("fr").addProperty("Sailor Shirt", "Marinière");
        // The edited data goes to a temporary file, and the server is started from it with 0 as
        // the port argument.
        Path file = Files.createTempFile("backend", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        BackendServer backend = BackendServer.start(file, 0);
        try {
            ServiceUrls.pointAllAt(backend.baseUrl());
            loggedInAnna();
            Settings settings = new Settings();
            // English as the default language with translation on, while the locale set below is
            // French, so order lines need translating.
            settings.defaultLanguage = "en";
            settings.weglotEnabled = true;
            DbHelper.saveSettings(settings);
            Realm.getDefaultInstance().beginTransaction(); // the shop's Weglot key, as the start stores it
            Realm.getDefaultInstance().copyToRealmOrUpdate(new com.google.gson.Gson().fromJson(
                    "{\"id\": \"weglot\", \"config\": [{\"key\": \"api_key\", \"value\": \"wg_demo_key\"}]}", v7.Integration.class));
            Realm.getDefaultInstance().commitTransaction();
            // commit writes synchronously, so the locale is stored before the fragment is shown.
            BelritoApplication.instance.preferences.edit().putString("defaultLocale", "fr-FR").commit();

            CommonProfileFragment profile = showProfile();
            // The item title is replaced by the French text added to the data; the variant title S
            // stays as it is.
            assertEquals("#1001\n2 × Marinière - S", profile.ordersText.getText().toString());
        } finally {
            // The locale is removed in finally so later tests run without it.
            BelritoApplication.instance.preferences.edit().remove("defaultLocale").commit();
            backend.stop();
        }
    }
}
