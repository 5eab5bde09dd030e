/*
 * Shows a shop page in CommonPageFragment by id and checks its content and scroll behaviour. After
 * shop settings with a checkout domain are stored, the fragment is attached with a pageId
 * argument, fetches the page and loads its body into a WebView; shown reads the HTML of the last
 * loadDataWithBaseURL call. Scrolling the WebView down and advancing the main looper by a second
 * must leave the navigation bar gone.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.handlers.AppStartTest;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** A shop page not yet stored is fetched from the Storefront stand-in and its body shown; its bar slides away on scrolling down. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    @Test
    public void aShopPageShowsItsBodyFromTheShopAndHidesItsBarOnScroll() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonPageFragment fragment = new CommonPageFragment();
        Bundle args = new Bundle();
        args.putString("pageId", "gid://shopify/Page/952");
        // The arguments are set before commitNow attaches the fragment.
        fragment.setArguments(args);

        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls on a short word until the body arrives; the full sentence is checked next with the
        // page HTML as the failure message.
        AppStartTest.waitFor(() -> shown(fragment).contains("ship"));

        assertTrue(shown(fragment), shown(fragment).contains("We ship within 2 days."));

        fragment.webView.scrollTo(0, 300);
        // Advances the main looper by one second so delayed work posted by the scroll runs before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, fragment.navigationBar.getVisibility());
    }

    private static String shown(CommonPageFragment fragment) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(fragment.webView).getLastLoadDataWithBaseURL();
        // Before any load there is no record; the empty string keeps the waitFor condition from
        // failing on null.
        return loaded == null ? "" : loaded.data;
    }
}
