package app.handlers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.checkout.ProductLoadCallback;

import java.util.List;

import models.SortOption;

/**
 * Moves a fetch result onto the main thread. The constructor that was used fixes kind and the
 * runtime types of input and data.
 */
public final class MainThreadCallback
implements ResultCallback {
    public final int kind;
    public final io.realm.RealmList products;
    public final Object input;
    public final Activity activity;
    public final Object data;
    public final ProductLoadCallback callback;
    public final SortOption sortOption;

    @Override
    public final void deliver(boolean success, Object... results) {
        switch (this.kind) {
            case 0: {
                io.realm.RealmList products = this.products;
                com.shopify.buy3.b_2.x7_2 input = (com.shopify.buy3.b_2.x7_2) this.input;
                Activity activity = this.activity;
                List data = (List) this.data;
                SortOption sortOption = this.sortOption;
                ProductLoadCallback callback = this.callback;
                // Posting to the main looper lets ProductFetchTask touch the UI whatever thread
                // delivered the result.
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(success, results, products, input, activity, data, sortOption, callback));
                return;
            }
            default: {
                io.realm.RealmList products = this.products;
                // Kind 1 was built with a collection input and a String, so these casts match that
                // constructor.
                com.shopify.buy3.b_2.j2_2 input = (com.shopify.buy3.b_2.j2_2) this.input;
                Activity activity = this.activity;
                String data = (String) this.data;
                ProductLoadCallback callback = this.callback;
                SortOption sortOption = this.sortOption;
                // callback and sortOption are passed in the opposite order from kind 0, which picks the
                // other ProductFetchTask constructor.
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(success, results, products, input, activity, data, callback, sortOption));
                return;
            }
        }
    }

    /**
     * Kind 0 carries a connection input and a List.
     */
    public MainThreadCallback(io.realm.RealmList products, com.shopify.buy3.b_2.x7_2 connection, Activity activity, List list, SortOption sortOption, ProductLoadCallback productLoadCallback) {
        this.kind = 0;
        this.products = products;
        this.input = connection;
        this.activity = activity;
        this.data = list;
        this.sortOption = sortOption;
        this.callback = productLoadCallback;
    }

    /**
     * Kind 1 carries a collection input and a String.
     */
    public MainThreadCallback(io.realm.RealmList products, com.shopify.buy3.b_2.j2_2 collection, Activity activity, String collectionId, ProductLoadCallback productLoadCallback, SortOption sortOption) {
        this.kind = 1;
        this.products = products;
        this.input = collection;
        this.activity = activity;
        this.data = collectionId;
        this.callback = productLoadCallback;
        this.sortOption = sortOption;
    }
}
