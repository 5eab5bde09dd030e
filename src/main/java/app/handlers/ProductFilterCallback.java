package app.handlers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Holds everything needed to filter products once a result arrives, and hands it to
 * ProductFilterTask on the main thread.
 */
public final class ProductFilterCallback implements ResultCallback {
    public final app.checkout.ProductLoadCallback loadCallback;
    public final models.SortOption sortOption;
    public final List edges;
    public final com.shopify.buy3.b_2.x7_2 connection;
    public final Activity activity;
    public final io.realm.RealmList products;
    public final String collectionId;
    public final String searchQuery;
    public final List filters;

    public ProductFilterCallback(io.realm.RealmList products, com.shopify.buy3.b_2.x7_2 connection, Activity activity, String searchQuery, String collectionId, List filters, List edges, models.SortOption sortOption, app.checkout.ProductLoadCallback productLoadCallback) {
        this.products = products;
        this.connection = connection;
        this.activity = activity;
        this.searchQuery = searchQuery;
        this.collectionId = collectionId;
        this.filters = filters;
        this.edges = edges;
        this.sortOption = sortOption;
        loadCallback = productLoadCallback;

    }

    @Override
    public final void deliver(boolean success, Object[] results) {
        io.realm.RealmList products = this.products;
        com.shopify.buy3.b_2.x7_2 connection = this.connection;
        Activity activity = this.activity;
        String searchQuery = this.searchQuery;
        String collectionId = this.collectionId;
        List filters = this.filters;
        List edges = this.edges;
        models.SortOption sortOption = this.sortOption;
        app.checkout.ProductLoadCallback loadCallback = this.loadCallback;
        // Each call makes a new main-looper Handler, so deliver may be called from any thread. The
        // task runs later on the main thread, not before deliver returns.
        new Handler(Looper.getMainLooper()).post(new ProductFilterTask(success, results, products, connection, activity, searchQuery, collectionId, filters, edges, sortOption, loadCallback));
    }
}
