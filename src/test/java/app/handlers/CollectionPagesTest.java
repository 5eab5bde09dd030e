/*
 * Loads a collection's products one page at a time through
 * AppStartManager.queryCollectionProducts, and checks the titles, cursors and next-page flag.
 * setUp stores an AppConfig with a page size of 2 and a ShopSettings with a checkout domain.
 * load() hands a Page callback to the query and pumps the main looper until the callback fires.
 * Each later page is asked for with the cursor of the page before it.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.checkout.ProductLoadCallback;
import io.realm.Realm;
import model.Product;
import models.AppConfig;
import models.ShopSettings;

/** A collection's products, page by page, from the Storefront stand-in as the list screen asks for them. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPagesTest {
    private Activity activity;

    /** One delivered page: the products, the last cursor, the next-page flag. */
    private static final class Page implements ProductLoadCallback {
        List products; String cursor; Boolean hasNext; boolean done;
        public void onProductsLoaded(List products, String lastCursor, Integer count, Boolean hasNextPage) {
            this.products = products; cursor = lastCursor; hasNext = hasNextPage; done = true;
        }
    }

    @Before
    public void setUp() {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        AppConfig config = new AppConfig();
        config.pageSize = 2; // as processAppConfig stores the served page size
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(config);
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Page load(String collectionId, String after) throws InterruptedException {
        // A fresh Page is made for each call, so an earlier delivery cannot end this wait.
        Page page = new Page();
        AppStartManager.queryCollectionProducts(activity, after, collectionId, page, null, null);
        BooleanSupplier done = () -> page.done;
        // At most 200 rounds of idling and a 25 ms sleep, about 5 s. The assert below reports a
        // page that never came.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("no page delivered", page.done);
        return page;
    }

    private static List<String> titles(Page page) {
        List<String> titles = new ArrayList<>();
        for (Object p : page.products) titles.add(((Product) p).getTitle());
        return titles;
    }

    @Test
    public void eachPageContinuesAfterTheLastCursorAndTheLastHasNoNextPage() throws Exception {
        String summer = "gid://shopify/Collection/301";
        Page first = load(summer, null);
        // With page size 2, the five products arrive as 2 + 2 + 1. So the third request returns
        // one title and hasNext false.
        assertEquals(List.of("Sailor Shirt", "Linen Shirt"), titles(first));
        assertTrue(first.hasNext);

        Page second = load(summer, first.cursor);
        assertEquals(List.of("Canvas Tote", "Deck Shoes"), titles(second));
        assertTrue(second.hasNext);

        Page last = load(summer, second.cursor);
        assertEquals(List.of("Bucket Hat"), titles(last));
        assertFalse(last.hasNext);
    }

    @Test
    public void anUnknownCollectionGivesTheEmptyResult() throws Exception {
        Page page = load("gid://shopify/Collection/999", null);
        // An unknown id still calls back, but with null products and a null next-page flag rather
        // than an empty list.
        assertNull(page.products);
        assertNull(page.hasNext);
    }
}
