/*
 * Calls LoyaltyNavigator.openCategory from a plain host activity with a collection handle and its
 * shop URL, after storing the shop's checkout domain. It then waits for the started activity and
 * checks that CommonCategoryActivity opens with the collection id the backend returns for that
 * handle, and that the host is finishing.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.handlers.AppStartTest;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The loyalty pages' shop links: a collection handle not yet stored is fetched and its category screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyNavigatorTest {

    @Test
    public void aCollectionHandleOpensItsCategoryScreen() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        // A bare Activity serves as the host; its shadow records the intent it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        LoyaltyNavigator.openCategory(host, "winter", "https://harbour-outfitters.myshopify.com/collections/winter",
                new ArrayList<>(), null, true);
        // The collection is fetched asynchronously, so the test polls for up to about five
        // seconds.
        AppStartTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", opened.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/302", opened.getStringExtra("categoryId"));
        assertEquals(true, host.isFinishing());
    }
}
