/*
 * Static pass-throughs to ProductRepository on the caller's Realm. Each returns the first stored
 * match or null, so callers must handle null.
 */
package app.checkout;

import io.realm.Realm;
import model.Product;
import models.Category;
import models.Settings;
import models.ShopSettings;

/** Store lookups of the checkout and link screens. */
public final class DbQueries {

    /**
     * Static-only holder with no instances.
     */
    private DbQueries() {
    }

    public static ShopSettings getShop(Realm realm) {
        return ProductRepository.getShopInfo(realm);
    }

    public static Settings getSettings(Realm realm) {
        return ProductRepository.getSettings(realm);
    }

    public static Category getCategory(Realm realm, String handle) {
        return ProductRepository.findCollectionByHandle(realm, handle);
    }

    public static Product getProduct(Realm realm, String handle) {
        return ProductRepository.findProductByHandle(realm, handle);
    }
}
