/*
 * One Robolectric test that starts the local backend, sets up the Facebook SDK in debug mode with
 * app-events logging, and gets past the start gate. It then stores product 1001, with one variant,
 * in Realm and turns event tracking on in the shop settings. Finally it opens the product page and
 * checks three things. The backend must have received exactly one Klaviyo "Product Viewed" event
 * carrying the product's data. The Firebase instance must name "screen_view", and a Facebook
 * content-view event must have been logged.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrito.base.util.AppUtils;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import app.checkout.ProductRepository;
import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import model.Product;
import model.ProductVariant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** With event tracking on, opening a product page tells Klaviyo (the stand-in, with the served key), Firebase and Facebook which product was viewed. */
@RunWith(RobolectricTestRunner.class)
public class ProductViewedTrackingTest {
    /**
     * Set at the start of the test and stopped by tearDown.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void openingAProductSendsProductViewedWithTheProductsData() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        com.belrito.BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        // the shop has Facebook on (served), and the start has set up its SDK as handleInitialData does, with the app's client token
        FacebookSdk.setApplicationId("demo-fb-app");
        // Debug mode together with the APP_EVENTS logging behaviour makes the SDK write its app
        // events to the log. ShadowLog captures that log, which is where the content view is
        // looked for later.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        Product product = new Product();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Sailor Shirt"); // as the Storefront stand-in holds it, which the page may fetch again
        product.setPrice(29.90);
        product.setCurrencyCode("USD");
        ProductVariant variant = new ProductVariant();
        variant.setId("gid://shopify/ProductVariant/2001");
        variant.setTitle("S");
        product.getVariants().add(variant);
        // The product and the tracking flag are written in one transaction. copyToRealmOrUpdate
        // replaces any stored product with the same id.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        ProductRepository.getSettings(realm).eventTrackingEnabled = true; // a shop with event tracking on
        realm.commitTransaction();
        // Clearing the events here means the later count of 1 covers only what opening the page
        // sent.
        backend.trackedEvents().clear();

        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", product.getId());
        Robolectric.buildActivity(screen, intent).setup();
        // The wait ends at the first event, but the assertion that follows needs exactly one, so a
        // second send made before the check fails the test.
        AppStartTest.waitFor(() -> !backend.trackedEvents().isEmpty());

        assertEquals(1, backend.trackedEvents().size());
        JsonObject event = backend.trackedEvents().get(0);
        assertEquals("Product Viewed", event.get("event").getAsString());
        // The token must be a Klaviyo public key that the backend data serves. Otherwise
        // klaviyoTrack answers "0" and keeps nothing, and the wait above finds no event.
        assertEquals("pk_demo", event.get("token").getAsString());
        JsonObject properties = event.getAsJsonObject("properties");
        assertEquals("gid://shopify/Product/1001", properties.get("ProductID").getAsString());
        assertEquals("Sailor Shirt", properties.get("ProductName").getAsString());
        // Prices are compared as doubles within 0.001.
        assertEquals(29.90, properties.get("Price").getAsDouble(), 0.001);
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).a.names.contains("screen_view"));
        // The content view may reach the log after the page has opened, so the test polls first.
        // The assertion then repeats the condition so that a missing event fails with its own
        // message.
        AppStartTest.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("fb_mobile_content_view")));
        assertTrue("no Facebook content view", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("fb_mobile_content_view")));
    }
}
