/*
 * Checks the three toolbar buttons of the web checkout screen. The test stores shop settings with
 * a checkout domain, adds one variant to the cart, submits the cart lines and waits for the
 * callback to report success, then reads the web URL of the checkout. Share must start a chooser
 * wrapping that URL as text, the browser button must view the URL, and the basket button must open
 * the basket and finish the checkout screen.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrito.BelritoApplication;

import app.handlers.AppStartTest;
import app.handlers.ShopifyApi;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web checkout's toolbar: share and open the page elsewhere, or go back to the basket. */
@RunWith(RobolectricTestRunner.class)
public class WebCheckoutToolbarTest {
    @Test
    public void theToolbarSharesOpensInABrowserAndGoesBackToTheBasket() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        BelritoApplication app = BelritoApplication.instance;
        app.addToCart("gid://shopify/ProductVariant/2001", 1);
        boolean[] made = new boolean[1];
        // The callback writes into a one-element array because a lambda can only capture
        // effectively final locals; waitFor polls it.
        ShopifyApi.submitCartLines((ok, data) -> made[0] = ok);
        AppStartTest.waitFor(() -> made[0]);
        // Read only after the submit reported success; every button below is expected to use this
        // same URL.
        String webUrl = (String) app.currentCheckout.get("webUrl");
        CommonWebCheckoutActivity screen = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();

        screen.shareButton.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // The share intent sits inside a chooser, so its text is read from the inner intent under
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(webUrl, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        screen.browserButton.performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(webUrl, browser.getDataString());

        screen.basketButton.performClick();
        Intent basket = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), basket.getComponent().getClassName());
        // Going to the basket also finishes the checkout screen, so it does not stay on the back
        // stack.
        assertTrue(screen.isFinishing());
    }
}
