package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;
import models.SortOption;

import com.belrito.base.util.AppUtils;

import java.util.List;

/**
 * Appends the incoming page of products to the accumulated list, then either
 * fetches the next page or delivers the final result to the callback.
 */
public final class ProductFilterTask implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final io.realm.RealmList products;
    public final com.shopify.buy3.b_2.x7_2 productConnection;
    public final Activity activity;
    public final String searchTerm;
    public final String collectionId;
    public final List filters;
    public final List edges;
    public final SortOption sortOption;
    public final ProductLoadCallback callback;

    public ProductFilterTask(boolean success, Object[] results, io.realm.RealmList products,
            com.shopify.buy3.b_2.x7_2 productConnection, Activity activity, String searchTerm,
            String collectionId, List filters, List edges, SortOption sortOption,
            ProductLoadCallback callback) {
        this.success = success;
        this.results = results;
        this.products = products;
        this.productConnection = productConnection;
        this.activity = activity;
        this.searchTerm = searchTerm;
        this.collectionId = collectionId;
        this.filters = filters;
        this.edges = edges;
        this.sortOption = sortOption;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] results = this.results;
        io.realm.RealmList products = this.products;
        com.shopify.buy3.b_2.x7_2 productConnection = this.productConnection;
        Activity activity = this.activity;
        String searchTerm = this.searchTerm;
        String collectionId = this.collectionId;
        List filters = this.filters;
        List edges = this.edges;
        SortOption sortOption = this.sortOption;
        ProductLoadCallback callback = this.callback;

        if (success) {
            // results[0] holds this page. A null page adds nothing, but the size check still runs.
            io.realm.RealmList pageProducts = (io.realm.RealmList) results[0];
            if (pageProducts != null) {
                // products is the running list; it is changed in place and passed on to the next
                // request.
                products.addAll(pageProducts);
            }
            // Stops at the page size or when productConnection.o().n() is false. With a page size
            // of 20, pages of 12 and 10 deliver all 22, so the count can exceed the page size.
            if (products.size() >= AppUtils.getPageSize() || !productConnection.o().n()) {
                callback.onProductsLoaded(products,
                        ((com.shopify.buy3.b_2.a8_2) androidx.appcompat.view.menu.ListFromEnd.get(edges, -1)).n(),
                        products.size(), productConnection.o().n());
            } else {
                // Requests the next page with the same search, filters and sort, adding to the
                // same products list.
                AppStartManager.searchProducts(activity, searchTerm, collectionId, filters,
                        ((com.shopify.buy3.b_2.a8_2) androidx.appcompat.view.menu.ListFromEnd.get(edges, -1)).n(),
                        sortOption, callback, products);
            }
        } else {
            // On failure, products gathered from earlier pages are dropped; an empty list, null
            // and a count of 0 are delivered.
            callback.onProductsLoaded(new io.realm.RealmList(), null, 0, productConnection.o().n());
        }
    }
}
