/*
 * Runs one card checkout from end to end. It stores shop settings and a single enabled card
 * option, creates the checkout from a one-line cart, fills in the shipping step, picks a rate,
 * then pays twice. storedCheckout asks the storefront server directly for the checkout's
 * completion and order, so those checks read what the server recorded rather than the app's copy.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.CommonShippingFragment;

import app.handlers.AppStartTest;
import app.handlers.ShopifyApi;
import io.realm.Realm;
import io.realm.RealmList;
import models.PaymentOption;
import models.ShopSettings;
import storefront.StorefrontServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The native checkout's payment step with a shop that takes cards: a refused card, then a paid order. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    private static final String DOMAIN = "harbour-outfitters.myshopify.com";
    private final BelritoApplication app = BelritoApplication.instance;

    @After
    public void forgetPaymentOptions() {
        // paymentOptions lives on the shared application instance; clearing it keeps the card
        // option from reaching other tests.
        app.paymentOptions = null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> storedCheckout() throws Exception {
        // Builds a GraphQL node query from the current checkout's id and unwraps data.node, so
        // currentCheckout must already be set.
        return (Map<String, Object>) ((Map<String, Object>) StorefrontServer.answer(DOMAIN, null, "{node(id:\"" + app.currentCheckout.getId().id
                + "\"){... on Checkout{completedAt,order{name}}}}").get("data")).get("node");
    }

    private static String dialogText() {
        // Returns null while no dialog has been shown, so waitFor can poll it before the payment
        // answer arrives.
        return ShadowDialog.getLatestDialog() == null ? null
                : String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void anExpiredCardShowsTheRefusalAndAGoodCardPlacesTheOrder() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain(DOMAIN);
        shop.setStorefrontToken("demo-storefront-token");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        PaymentOption card = new PaymentOption(); // as the backend serves "pay-card"
        card.setType("CREDIT_CARD");
        card.setEnabled(true);
        RealmList<PaymentOption> options = new RealmList<>();
        options.add(card);
        // A single enabled CREDIT_CARD option is what brings up the card form after the rate is
        // chosen.
        app.paymentOptions = options;
        app.addToCart("gid://shopify/ProductVariant/2001", 1);
        boolean[] made = new boolean[1];
        // The callback sets the flag only on success, so the wait holds until a checkout exists.
        ShopifyApi.submitCartLines((ok, data) -> made[0] = ok);
        AppStartTest.waitFor(() -> made[0]);

        CommonCheckoutActivity screen = Robolectric.buildActivity(CommonCheckoutActivity.class,
                new Intent(app, CommonCheckoutActivity.class)).setup().get();
        CommonShippingFragment step = (CommonShippingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        step.firstName.setText("Ola");
        step.lastName.setText("Nordmann");
        step.address1.setText("Karl Johans gate 1");
        step.zip.setText("0154");
        step.city.setText("Oslo");
        step.country.setText("Norway");
        step.actionButton.performClick();
        // Once the address is saved, the shipping step lists two rates; the first one is picked.
        AppStartTest.waitFor(() -> step.ratesGroup.getChildCount() == 2);
        ((RadioButton) step.ratesGroup.getChildAt(0)).performClick();
        AppStartTest.waitFor(() -> step.continueButton.isEnabled());
        step.continueButton.performClick();
        assertEquals(View.VISIBLE, step.cardLayout.getVisibility());

        step.cardNumber.setText("4242 4242 4242 4242");
        step.cardMonth.setText("01");
        // Month 01 of year 20 lies in the past, so the card is refused.
        step.cardYear.setText("20");
        step.cardCvv.setText("123");
        screen.findViewById(R.id.payButton).performClick();
        AppStartTest.waitFor(() -> "Card has expired".equals(dialogText()));
        assertEquals("Card has expired", dialogText());
        // A null completedAt on the server shows the refused payment left no order.
        assertNull(storedCheckout().get("completedAt"));

        // Only the year changes; the rest of the card form is reused for the second attempt.
        step.cardYear.setText("40");
        screen.findViewById(R.id.payButton).performClick();
        // A successful payment starts the next screen, so the wait is on a started activity.
        AppStartTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertNotNull(storedCheckout().get("completedAt"));
        assertNotNull(((Map<?, ?>) storedCheckout().get("order")).get("name"));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("order", result.getStringExtra("from"));
        // The app's own checkout copy has also taken on the completed state.
        assertNotNull(app.currentCheckout.get("completedAt"));
    }
}
