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
    public final List filters;
    public final com.shopify.buy3.b_2.x7_2 options;
    public final Activity activity;
    public final io.realm.RealmList realm;
    public final String collectionId;
    public final String handle;
    public final List items;

    public ProductFilterCallback(io.realm.RealmList realm, com.shopify.buy3.b_2.x7_2 options, Activity activity, String handle, String collectionId, List items, List filters, models.SortOption sortOption, app.checkout.ProductLoadCallback productLoadCallback) {
        this.realm = realm;
        this.options = options;
        this.activity = activity;
        this.handle = handle;
        this.collectionId = collectionId;
        this.items = items;
        this.filters = filters;
        this.sortOption = sortOption;
        loadCallback = productLoadCallback;

    }

    @Override
    public final void deliver(boolean z, Object[] objArr) {
        io.realm.RealmList realm = this.realm;
        com.shopify.buy3.b_2.x7_2 options = this.options;
        Activity activity = this.activity;
        String handle = this.handle;
        String collectionId = this.collectionId;
        List items = this.items;
        List filters = this.filters;
        models.SortOption sortOption = this.sortOption;
        app.checkout.ProductLoadCallback loadCallback = this.loadCallback;
        // Each call makes a new main-looper Handler, so deliver may be called from any thread. The
        // task runs later on the main thread, not before deliver returns.
        new Handler(Looper.getMainLooper()).post(new ProductFilterTask(z, objArr, realm, options, activity, handle, collectionId, items, filters, sortOption, loadCallback));
    }
}
