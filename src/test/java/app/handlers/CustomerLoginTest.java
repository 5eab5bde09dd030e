/*
 * Exercises the customer account screens against the Storefront: login by email, sign-up, the
 * forgotten-password form, login by mobile number through a BackendServer, and the start-time
 * token renewal done by AppStartManager.renewCustomer. setUp empties Realm and stores a
 * ShopSettings with a checkout domain, so each test starts with no stored customer. Tests drive
 * the real screens by filling their text fields and clicking. waitFor then pumps the main looper
 * until a screen finishes, a button is enabled or a dialog shows, and stored() reads the resulting
 * customer from Realm.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;

import app.checkout.ProductRepository;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.RealmList;
import v7.RealmMap;
import models.Settings;
import v7.Integration;
import java.util.Date;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Customer login on the login screen, and the forgotten-password mail, against the Storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLoginTest {

    @Before
    public void setUp() {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // deleteAll clears any customer or token left by an earlier test before the shop settings
        // are put back.
        realm.deleteAll();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) { // up to 30 s: the first Storefront call of a run is slow
            // Idling the main looper lets callbacks posted to it run between checks. The loop
            // returns quietly on timeout, so callers assert afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String dialogMessage() throws InterruptedException {
        // Waits for a dialog that is showing, not just the latest one, so an earlier dismissed
        // dialog does not count. The text is read from the android.R.id.message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    public static CommonLoginActivity logIn(String email, String password) throws InterruptedException {
        CommonLoginActivity screen = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        screen.emailText.setText(email);
        screen.passwordText.setText(password);
        screen.loginButton.performClick();
        // Returns once the login button is enabled, or after the 30 s limit. Callers then check
        // whether the screen finished.
        waitFor(() -> screen.loginButton.isEnabled());
        return screen;
    }

    private static models.Customer stored() {
        return ProductRepository.getCurrentCustomer(Realm.getDefaultInstance());
    }

    private static AppStartManager startManager() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only renewCustomer is used from this manager. The shop id is demo-shop, and every other
        // argument is null or false.
        return new AppStartManager(host, "demo-shop", null, null, null, null, false, false, false, null, null, null, null, null,
                false, false, null);
    }

    /** Logged in, a restart (the app created again from its stored state) keeps the customer, and the start renews the token. */
    @Test
    public void theRightPasswordLogsTheCustomerInAndARestartKeepsThem() throws Exception {
        BackendServer backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        // An integration whose config holds a publicKey, with the matching settings flag turned
        // on, is what the test expects to produce the tracked login event checked below.
        Integration klaviyo = new Integration();
        klaviyo.setId("klaviyo");
        RealmList<RealmMap> config = new RealmList<>();
        config.add(new com.google.gson.Gson().fromJson("{\"key\": \"publicKey\", \"value\": \"pk_demo\"}", RealmMap.class));
        klaviyo.setConfig(config);
        Settings settings = new Settings();
        settings.klaviyoEnabled = true;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(klaviyo);
        realm.commitTransaction();
        helpers.DbHelper.saveSettings(settings);
        try {
            // The email is typed with a trailing space. The stored email checked at the end of the
            // test has none, so the input is trimmed on the way.
            CommonLoginActivity screen = logIn("anna.berg@example.com ", "harbour-anna");
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("gid://shopify/Customer/501", stored().getId());
            assertEquals("gid://shopify/Customer/501", stored().getShopifyId());
            assertEquals("Anna", stored().getFirstName());
            // The access token is also kept in preferences under shopifyToken, and the two copies
            // must agree.
            assertEquals(stored().getAccessToken(), BelritoApplication.instance.preferences.getString("shopifyToken", null));
            AppStartTest.waitFor(() -> !backend.trackedEvents().isEmpty());
            // The first tracked event carries the login event name, and the configured public key
            // as its token.
            assertEquals("Log Into Account", backend.trackedEvents().get(0).get("event").getAsString());
            assertEquals("pk_demo", backend.trackedEvents().get(0).get("token").getAsString());
        } finally {
            backend.stop();
        }

        // Clearing the flag and running onCreate again rebuilds the app from its stored state. The
        // customer must still count as logged in.
        BelritoApplication.instance.isLoggedIn = false;
        BelritoApplication.instance.onCreate();
        assertTrue(BelritoApplication.instance.isCustomerLoggedIn());
        startManager().renewCustomer();
        // Renewal finishes asynchronously, and customerValidated turning TRUE marks it done. The
        // stored email is then compared with the trimmed login input.
        waitFor(() -> Boolean.TRUE.equals(BelritoApplication.instance.customerValidated));
        assertEquals(Boolean.TRUE, BelritoApplication.instance.customerValidated);
        assertTrue(BelritoApplication.instance.isCustomerLoggedIn());
        assertEquals("anna.berg@example.com", stored().getEmail());
    }

    /** At the start, a token the shop no longer knows, or one about to expire, logs the customer out. */
    @Test
    public void anUnknownOrExpiredTokenLogsTheCustomerOutAtTheStart() throws Exception {
        // Two expiries: one day ahead (86,400,000 ms) and one minute ahead (60,000 ms). Each round
        // logs in again, because the round before it ended logged out.
        for (Date expiry : new Date[]{new Date(System.currentTimeMillis() + 86400000L), new Date(System.currentTimeMillis() + 60000L)}) {
            logIn("jonas.weber@example.com", "weber-1234");
            assertTrue(BelritoApplication.instance.isCustomerLoggedIn());
            // The same unknown token replaces the real one both in Realm and in preferences, so
            // renewal meets it wherever it reads the token.
            ProductRepository.saveAccessToken(Realm.getDefaultInstance(), "unknown-token", expiry);
            BelritoApplication.instance.preferences.edit().putString("shopifyToken", "unknown-token").commit();
            startManager().renewCustomer();
            waitFor(() -> !BelritoApplication.instance.isCustomerLoggedIn());
            assertFalse(BelritoApplication.instance.isCustomerLoggedIn());
            assertNull(stored());
            // The empty-string default accepts either a preference cleared to empty or one removed
            // on logout.
            assertEquals("", BelritoApplication.instance.preferences.getString("shopifyToken", ""));
        }
    }

    @Test
    public void aWrongPasswordShowsTheShopsError() throws Exception {
        CommonLoginActivity screen = logIn("anna.berg@example.com", "weber-1234");
        // A refused login leaves the screen open and stores no customer. The dialog shows the
        // shop's error text.
        assertFalse(screen.isFinishing());
        assertEquals("Unidentified customer", dialogMessage());
        assertNull(stored());
        assertFalse(BelritoApplication.instance.isCustomerLoggedIn());
    }

    /** Asked from a product's chat, a good login opens the chat about that product; asked from the basket, the address picker. */
    @Test
    public void aLoginGoesOnWhereItWasAskedFrom() throws Exception {
        for (String type : new String[]{"productDetail", "checkout"}) {
            // The type extra tells the login screen where to go on success. The productId extra is
            // checked only on the chat path.
            Intent intent = new Intent().putExtra("type", type).putExtra("productId", "gid://shopify/Product/1001");
            CommonLoginActivity screen = Robolectric.buildActivity(CommonLoginActivity.class, intent).setup().get();
            screen.emailText.setText("jonas.weber@example.com");
            screen.passwordText.setText("weber-1234");
            screen.loginButton.performClick();
            // Waits for the screen to finish before reading the activity it started.
            waitFor(screen::isFinishing);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (type.equals("checkout")) {
                assertEquals(CommonChooseAdressActivity.class.getName(), next.getComponent().getClassName());
                continue;
            }
            assertEquals(MessageScreenActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("main", next.getStringExtra("type"));
            assertEquals("gid://shopify/Product/1001", next.getStringExtra("productId"));
        }
    }

    /** The login screen's link opens sign-up; a new customer is created and can log in; a taken e-mail shows the shop's error. */
    @Test
    public void signUpCreatesACustomerWhoCanThenLogIn() throws Exception {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.findViewById(R.id.signUpLinkBtn).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // nanoTime makes the email new on each run, so the first attempt can create the customer.
        // The second attempt reuses the same email to get the taken-email error.
        String email = "new." + System.nanoTime() + "@example.com";
        for (int attempt = 0; attempt < 2; attempt++) {
            // Each attempt builds a fresh sign-up screen from the intent that the login link
            // started.
            CommonSignUpActivity screen = Robolectric.buildActivity(CommonSignUpActivity.class, opened).setup().get();
            screen.emailText.setText(email);
            screen.passwordText.setText("secret-42");
            screen.signUpButton.performClick();
            if (attempt == 0) {
                waitFor(screen::isFinishing);
                assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            } else {
                assertEquals("Email has already been taken", dialogMessage());
                assertFalse(screen.isFinishing());
            }
        }
        // The new customer then logs in with the same password through the regular login screen.
        assertTrue(logIn(email, "secret-42").isFinishing());
        assertEquals(email, stored().getEmail());
    }

    /** The login screen's link opens the form; a known e-mail gets the mail, a malformed one the app's message. */
    @Test
    public void aForgottenPasswordSendsTheMailAndRefusesAMalformedAddress() throws Exception {
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPasswordBtn).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        CommonForgotPasswordActivity screen = Robolectric.buildActivity(CommonForgotPasswordActivity.class, opened).setup().get();
        screen.emailEditText.setText("jonas.weber@example.com");
        screen.findViewById(R.id.sendBtn).performClick();
        assertEquals(screen.getString(R.string.forgot_password_mail_sent), dialogMessage());
        // The first dialog must be dismissed, or the next dialogMessage would find it still
        // showing and return the old text.
        ShadowDialog.getLatestDialog().dismiss();
        // An address with nothing after the @ gets the app's own invalid-email message.
        screen.emailEditText.setText("jonas.weber@");
        screen.findViewById(R.id.sendBtn).performClick();
        assertEquals(screen.getString(R.string.application_alert_message_invalid_email), dialogMessage());
    }
    /** The previewer's login by mobile number: a served number logs in, a wrong password is refused. */
    @Test
    public void aServedMobileNumberLogsIn() throws Exception {
        BackendServer backend = BackendServer.start(0);
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        try {
            // The wrong password runs first. Each round expects finishing, logged-in state and a
            // stored token all to match whether the password was secret1.
            for (String password : new String[]{"wrong", "secret1"}) {
                CommonPreviewLoginActivity screen = Robolectric.buildActivity(CommonPreviewLoginActivity.class).setup().get();
                screen.mobileText.setText("+1 555 0101");
                screen.passwordText.setText(password);
                screen.loginButton.performClick();
                // The wait ends on either outcome: the button is enabled or the screen is
                // finishing.
                waitFor(() -> screen.loginButton.isEnabled() || screen.isFinishing());
                assertEquals(password.equals("secret1"), screen.isFinishing());
                assertEquals(password.equals("secret1"), BelritoApplication.instance.isCustomerLoggedIn());
                assertEquals(password.equals("secret1"), stored() != null && stored().getAccessToken() != null);
            }
        } finally {
            backend.stop();
        }
    }
}
