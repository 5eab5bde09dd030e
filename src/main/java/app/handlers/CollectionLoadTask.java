package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;
import app.data.ProductMapper;
import app.checkout.ProductRepository;
import model.Product;
import models.SortOption;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Builds a product list from the items under collection.n().n() and hands it to the repository. The
 * callback is answered directly when there are none.
 */
public final class CollectionLoadTask
        implements Runnable {

    public final com.shopify.buy3.b_2.j2_2 collection;
    public final ProductLoadCallback callback;
    public final Activity activity;
    public final SortOption sortOption;
    public final String collectionId;
    public final RealmList products;

    @Override
    public final void run() {
        RealmList products = this.products;
        com.shopify.buy3.b_2.j2_2 collection = this.collection;
        Activity activity = this.activity;
        String collectionId = this.collectionId;
        ProductLoadCallback productLoadCallback = this.callback;
        SortOption sortOption = this.sortOption;
        // This is a copy, so the caller's list is never modified. A null list counts as empty.
        RealmList mergedProducts = new RealmList<>();
        if (products != null) {
            mergedProducts.addAll(products);
        }
        // With no items the repository is skipped and onLoaded gets an empty list, null, 0 and
        // collection.n().o().n().
        if (collection.n().n().size() > 0) {
            RealmList<Product> productList = ProductMapper.toProducts(collection.n().n());
            Realm.getDefaultInstance().close();
            // The merged copy, the collection and the callback travel on to MainThreadCallback, which
            // receives the loaded products.
            ProductRepository.loadProducts(productList, new MainThreadCallback(mergedProducts, collection, activity, collectionId, productLoadCallback, sortOption));
        } else {
            productLoadCallback.onProductsLoaded(new RealmList<>(), null, 0, collection.n().o().n());
        }
    }

    public CollectionLoadTask(RealmList products, com.shopify.buy3.b_2.j2_2 collection, Activity activity, String collectionId, ProductLoadCallback productLoadCallback, SortOption sortOption) {
        this.products = products;
        this.collection = collection;
        this.activity = activity;
        this.collectionId = collectionId;
        this.callback = productLoadCallback;
        this.sortOption = sortOption;
    }
}
