package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;

import app.checkout.ProductRepository;
import app.dispatch.ClickDispatcher;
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
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static String dialogMessage() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        return String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    private static CommonLoginActivity logIn(String email, String password) throws InterruptedException {
        Intent intent = new Intent().putExtra("type", "checkout");
        CommonLoginActivity screen = Robolectric.buildActivity(CommonLoginActivity.class, intent).setup().get();
        screen.emailText.setText(email);
        screen.passwordText.setText(password);
        screen.loginButton.performClick();
        waitFor(() -> screen.loginButton.isEnabled());
        return screen;
    }

    private static String storedToken() {
        models.Customer customer = ProductRepository.getCurrentCustomer(Realm.getDefaultInstance());
        return customer == null ? null : customer.getAccessToken();
    }

    @Test
    public void theRightPasswordStoresTheCustomerToken() throws Exception {
        CommonLoginActivity screen = logIn("anna.berg@example.com ", "harbour-anna");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(storedToken());
        assertTrue(BelritoApplication.instance.isCustomerLoggedIn());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        String before = storedToken();
        CommonLoginActivity screen = logIn("anna.berg@example.com", "weber-1234");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(app.R.string.ann_error_has_occured), dialogMessage());
        assertEquals(before, storedToken());
        assertFalse(BelritoApplication.instance.isCustomerLoggedIn());
    }

    @Test
    public void aForgottenPasswordSendsTheMail() throws Exception {
        CommonForgotPasswordActivity screen = Robolectric.buildActivity(CommonForgotPasswordActivity.class).setup().get();
        screen.emailEditText = new EditText(screen);
        screen.emailEditText.setText("jonas.weber@example.com");
        new ClickDispatcher(screen).onClick(null);
        assertEquals(screen.getString(R.string.forgot_password_mail_sent), dialogMessage());
    }
}
