package products;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.checkout.BooleanCallback;
import io.realm.RealmList;
import model.Product;
import models.Showcase;
import models.ShowcaseItem;

/**
 * Gets the outcome of a showcase's collection products (GraphResponseHandler kind 1). On success
 * every showcase in the map takes the items built from those products; the outcome then goes on
 * to the showcase callback.
 */
public final class ShowcaseProductsCallback implements BooleanCallback {
    public final List<Product> products;
    public final HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap;
    public final BooleanCallback callback;

    public ShowcaseProductsCallback(List<Product> products, HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap, BooleanCallback callback) {
        this.products = products;
        this.showcaseHashMap = showcaseHashMap;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            for (Map.Entry<Showcase, RealmList<ShowcaseItem>> entry : showcaseHashMap.entrySet()) {
                entry.getKey().items = entry.getValue();
            }
        }
        callback.onResult(success);
    }
}
