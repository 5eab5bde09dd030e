package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belrito.BelritoApplication;

import io.realm.Realm;
import models.ShopSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The basket's checkout, made from the cart lines against the Storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
    private final List<Object[]> results = new ArrayList<>();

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

    private Object[] next() throws InterruptedException {
        int seen = results.size();
        waitFor(() -> results.size() > seen);
        assertTrue("no answer", results.size() > seen);
        return results.get(seen);
    }

    private static String total() {
        return new BigDecimal(String.valueOf(BelritoApplication.instance.currentCheckout.z().n())).setScale(2).toPlainString();
    }

    private void createCheckout() throws InterruptedException {
        BelritoApplication app = BelritoApplication.instance;
        app.addToCart("gid://shopify/ProductVariant/2001", 2); // 29.90 each
        app.addToCart("gid://shopify/ProductVariant/2011", 1); // 45.00
        ShopifyApi.submitCartLines((ok, data) -> results.add(new Object[]{ok, data}));
        Object[] created = next();
        assertEquals(true, created[0]);
    }

    @Test
    public void theCheckoutMadeFromTheCartLinesTotalsThem() throws Exception {
        createCheckout();
        com.shopify.buy3.b_2.b1_2 checkout = BelritoApplication.instance.currentCheckout;
        assertNotNull(checkout);
        assertEquals(2, checkout.r().n().size());
        assertEquals("104.80", total());
    }

    @Test
    public void aDiscountCodeLowersTheTotalAndAnUnknownOneIsRefused() throws Exception {
        createCheckout();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataCallback callback = (ok, data) -> results.add(new Object[]{ok, data});

        ShopifyApi.applyDiscountCode(activity, "NOSUCHCODE", false, callback);
        Object[] refused = next();
        assertEquals(false, refused[0]);
        assertEquals("Unable to find a valid discount matching the code entered", ((Object[]) refused[1])[0]);
        assertEquals("104.80", total());

        ShopifyApi.applyDiscountCode(activity, "SUMMER10", false, callback);
        assertEquals(true, next()[0]);
        assertTrue(BelritoApplication.instance.discountApplied);
        assertEquals("94.32", total());
    }
}
