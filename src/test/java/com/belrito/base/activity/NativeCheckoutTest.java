package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.handlers.AppStartTest;
import app.handlers.ShopifyApi;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import models.Customer;
import models.ShopSettings;
import storefront.StorefrontServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The native checkout from the basket: the shipping address, the rates and the chosen rate; the customer's addresses. */
@RunWith(RobolectricTestRunner.class)
public class NativeCheckoutTest {
    private static final String DOMAIN = "harbour-outfitters.myshopify.com";
    private final BelritoApplication app = BelritoApplication.instance;

    @Before
    public void setUp() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain(DOMAIN);
        shop.setStorefrontToken("demo-storefront-token");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        app.addToCart("gid://shopify/ProductVariant/2001", 1); // 29.90
        boolean[] made = new boolean[1];
        ShopifyApi.submitCartLines((ok, data) -> made[0] = ok);
        AppStartTest.waitFor(() -> made[0]);
    }

    /** The store outlives a test: no customer stays logged in from another one. */
    @After
    public void forgetCustomers() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Customer stored : new ArrayList<>(realm.where(Customer.class).findAll())) {
            stored.deleteFromRealm();
        }
        realm.commitTransaction();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> storefront(String query) throws Exception {
        return (Map<String, Object>) ((Map<String, Object>) StorefrontServer.answer(DOMAIN, null, query).get("data")).values().iterator().next();
    }

    /** A new customer of the stand-in with these streets (the first becomes the default), logged in on the app. */
    @SuppressWarnings("unchecked")
    private String loggedInCustomerWith(String... streets) throws Exception {
        String email = "mia" + System.nanoTime() + "@example.com";
        storefront("mutation{customerCreate(input:{email:\"" + email + "\",password:\"pw-12345\",firstName:\"Mia\",lastName:\"Lund\"}){customer{id}}}");
        String token = (String) ((Map<String, Object>) storefront("mutation{customerAccessTokenCreate(input:{email:\"" + email
                + "\",password:\"pw-12345\"}){customerAccessToken{accessToken}}}").get("customerAccessToken")).get("accessToken");
        for (String street : streets) {
            storefront("mutation{customerAddressCreate(customerAccessToken:\"" + token + "\",address:{firstName:\"Mia\",lastName:\"Lund\",address1:\""
                    + street + "\",city:\"Oslo\",zip:\"0150\",country:\"Norway\"}){customerAddress{id}}}");
        }
        Customer customer = new Customer();
        customer.setId("mia");
        customer.setAccessToken(token);
        customer.setEmail(email);
        forgetCustomers();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        app.setLoggedIn(true);
        return token;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.addressText)).getText().toString();
    }

    @Test
    public void aGuestsCheckoutTakesTheAddressListsTheRatesAndAppliesTheChosenOne() throws Exception {
        BackendServer backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        app.apiClient.setBasePath(backend.baseUrl());
        try {
            guestCheckout();
        } finally {
            backend.stop();
        }
    }

    private void guestCheckout() throws Exception {
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get()); // a shop in guest mode, as served
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        AppStartTest.waitFor(() -> basket.progressLayout.getVisibility() == View.GONE);
        basket.findViewById(R.id.checkoutButton).performClick();
        Intent next = shadowOf(basket).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        CommonCheckoutActivity screen = Robolectric.buildActivity(CommonCheckoutActivity.class, next).setup().get();
        CommonShippingFragment step = (CommonShippingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);

        step.firstName.setText("Ola");
        step.lastName.setText("Nordmann");
        step.address1.setText("Karl Johans gate 1");
        step.zip.setText("0154");
        step.city.setText("Oslo");
        step.country.setText("Norway");
        step.actionButton.performClick();
        AppStartTest.waitFor(() -> step.ratesGroup.getChildCount() == 2
                && ((TextView) step.ratesGroup.getChildAt(1)).getText().toString().endsWith("days)"));
        assertEquals("Karl Johans gate 1", ((s8.a_2) app.currentCheckout.get("shippingAddress")).get("address1"));
        assertEquals("Express: 9.90 USD (1 days)", ((TextView) step.ratesGroup.getChildAt(1)).getText().toString());

        ((RadioButton) step.ratesGroup.getChildAt(1)).performClick();
        AppStartTest.waitFor(() -> step.continueButton.isEnabled());
        assertEquals("express", ((s8.a_2) app.currentCheckout.get("shippingLine")).get("handle"));
        assertEquals("Total: 39.80 USD", step.paymentTotalText.getText().toString());
        step.continueButton.performClick();
        assertEquals(View.VISIBLE, step.paymentLayout.getVisibility());

        // Closing goes to the checkout result screen.
        screen.findViewById(R.id.checkoutCloseButton).performClick();
        assertEquals(CommonBasketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoCheckoutTheRatesAnswerFailureAtOnce() {
        app.currentCheckout = null;
        List<Boolean> answers = new ArrayList<>();
        ShopifyApi.fetchShippingRatesWhenReady(app, (ok, data) -> answers.add(ok));
        assertEquals(List.of(false), answers);
    }

    @Test
    public void withNoAddressTheRatesAnswerOnlyTheNoShippingMessage() throws Exception {
        List<Object[]> answers = new ArrayList<>();
        ShopifyApi.fetchShippingRatesWhenReady(app, (ok, data) -> answers.add(new Object[]{ok, data}));
        AppStartTest.waitFor(() -> !answers.isEmpty());
        Thread.sleep(500);
        AppStartTest.waitFor(() -> false);
        assertEquals(1, answers.size());
        assertEquals(false, answers.get(0)[0]);
        assertEquals(app.getString(R.string.application_alert_message_checkout_no_shipping), ((Object[]) answers.get(0)[1])[0]);
    }

    @Test
    public void aCustomersAddressListSetsTheDefaultDeletesOneAndPutsTheChosenOneOnTheCheckout() throws Exception {
        String token = loggedInCustomerWith("Storgata 1", "Storgata 2");
        CommonChooseAdressActivity list = Robolectric.buildActivity(CommonChooseAdressActivity.class,
                new Intent(app, CommonChooseAdressActivity.class).putExtra("from", "basket")).setup().get();
        AppStartTest.waitFor(() -> list.addressList.getChildCount() == 2);
        assertTrue(text(list.addressList.getChildAt(0)).endsWith("(default)"));

        list.addressList.getChildAt(1).findViewById(R.id.addressDefaultButton).performClick();
        AppStartTest.waitFor(() -> text(list.addressList.getChildAt(1)).endsWith("(default)"));
        assertTrue(String.valueOf(storefront("{customer(customerAccessToken:\"" + token + "\"){defaultAddress{address1}}}")).contains("Storgata 2"));
        list.addressList.getChildAt(0).findViewById(R.id.addressDeleteButton).performClick();
        AppStartTest.waitFor(() -> list.addressList.getChildCount() == 1);
        assertTrue(text(list.addressList.getChildAt(0)).contains("Storgata 2"));

        list.addressList.getChildAt(0).findViewById(R.id.addressText).performClick();
        AppStartTest.waitFor(() -> list.isFinishing());
        assertEquals("Storgata 2", ((s8.a_2) app.currentCheckout.get("shippingAddress")).get("address1"));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonCheckoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("review", next.getStringExtra("step"));
    }

    @Test
    public void aCustomersBasketPutsTheCustomerOnTheCheckout() throws Exception {
        loggedInCustomerWith();
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        AppStartTest.waitFor(() -> basket.basketList.getChildCount() == 1);
        assertEquals(1, basket.basketList.getChildCount());
        assertEquals(Realm.getDefaultInstance().where(Customer.class).findFirst().getEmail(), app.currentCheckout.get("email"));
    }

    @Test
    public void aCustomersReviewTakesTheDefaultAddress() throws Exception {
        loggedInCustomerWith("Storgata 7");
        CommonCheckoutActivity screen = Robolectric.buildActivity(CommonCheckoutActivity.class,
                new Intent(app, CommonCheckoutActivity.class).putExtra("step", "review")).setup().get();
        AppStartTest.waitFor(() -> ((CommonReviewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.checkoutContainer))
                .addressText.getText().toString().contains("Storgata 7"));
        assertEquals("Storgata 7", ((s8.a_2) app.currentCheckout.get("shippingAddress")).get("address1"));
    }
}
