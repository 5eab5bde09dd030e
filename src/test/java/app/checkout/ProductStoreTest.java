/*
 * Stores a product through MainThreadProductCallback, finds it again with
 * ProductRepository.findProductById and toggles its favourite flag. It checks that the callback
 * hands on the same product object it received and that the stored copy keeps the title. It also
 * checks that setFavorite adds the product to getFavoriteProducts and removes it again, with no
 * write transaction left open afterwards.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import io.realm.Realm;
import model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductStoreTest {

    @Test
    public void storedProductIsFoundAndItsFavouriteComesAndGoes() {
        Product product = new Product();
        product.setId("gid://shopify/Product/1");
        product.setTitle("Shirt");
        List<Object> delivered = new ArrayList<>();
        // The untranslated product is stored on the main thread, then handed on.
        new MainThreadProductCallback((ok, data) -> delivered.add(data[0]), product).deliver(false);
        // Idling the main looper runs the posted store step, so the product is in Realm before it
        // is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Realm realm = Realm.getDefaultInstance();
        Product stored = ProductRepository.findProductById(realm, "gid://shopify/Product/1");
        assertSame(product, delivered.get(0));
        assertEquals("Shirt", stored.getTitle());

        ProductRepository.setFavorite(realm, stored, true);
        assertTrue(ProductRepository.getFavoriteProducts(realm).contains(stored));
        ProductRepository.setFavorite(realm, stored, false);
        assertFalse(ProductRepository.getFavoriteProducts(realm).contains(stored));
        // Each setFavorite call opens and commits its own write transaction.
        assertFalse(realm.isInTransaction());
    }
}
