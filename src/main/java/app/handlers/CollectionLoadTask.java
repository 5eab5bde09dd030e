package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;
import app.data.ProductMapper;
import app.checkout.ProductRepository;
import model.Product;
import models.SortOption;

import io.realm.Realm;
import io.realm.RealmList;
import com.shopify.buy3.Storefront;

/**
 * Builds a product list from the items under collection.getProducts().getEdges() and hands it to the repository. The
 * callback is answered directly when there are none.
 */
public final class CollectionLoadTask
        implements Runnable {

    public final Storefront.Collection collection;
    public final ProductLoadCallback callback;
    public final Activity activity;
    public final SortOption sortOption;
    public final String collectionId;
    public final RealmList products;

    @Override
    public final void run() {
        RealmList products = this.products;
        Storefront.Collection collection = this.collection;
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
        // collection.getProducts().getPageInfo().getHasNextPage().
        if (collection.getProducts().getEdges().size() > 0) {
            RealmList<Product> productList = ProductMapper.toProducts(collection.getProducts().getEdges());
            Realm.getDefaultInstance().close();
            // The merged copy, the collection and the callback travel on to MainThreadCallback, which
            // receives the loaded products.
            ProductRepository.loadProducts(productList, new MainThreadCallback(mergedProducts, collection, activity, collectionId, productLoadCallback, sortOption));
        } else {
            productLoadCallback.onProductsLoaded(new RealmList<>(), null, 0, collection.getProducts().getPageInfo().getHasNextPage());
        }
    }

    public CollectionLoadTask(RealmList products, Storefront.Collection collection, Activity activity, String collectionId, ProductLoadCallback productLoadCallback, SortOption sortOption) {
        this.products = products;
        this.collection = collection;
        this.activity = activity;
        this.collectionId = collectionId;
        this.callback = productLoadCallback;
        this.sortOption = sortOption;
    }
}
