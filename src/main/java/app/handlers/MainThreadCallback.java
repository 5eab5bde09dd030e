package app.handlers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.checkout.ProductLoadCallback;

import java.util.List;

import models.SortOption;
import com.shopify.buy3.Storefront;

/**
 * Moves a fetch result onto the main thread. The constructor that was used fixes kind and the
 * runtime types of input and data.
 */
public final class MainThreadCallback
implements ResultCallback {
    public final int kind;
    public final io.realm.RealmList realm;
    public final Object input;
    public final Activity activity;
    public final Object data;
    public final ProductLoadCallback helper;
    public final SortOption options;

    @Override
    public final void deliver(boolean success, Object... results) {
        switch (this.kind) {
            case 0: {
                io.realm.RealmList realm = this.realm;
                Storefront.ProductConnection input = (Storefront.ProductConnection) this.input;
                Activity activity = this.activity;
                List data = (List) this.data;
                SortOption options = this.options;
                ProductLoadCallback helper = this.helper;
                // Posting to the main looper lets ProductFetchTask touch the UI whatever thread
                // delivered the result.
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(success, results, realm, input, activity, data, options, helper));
                return;
            }
            default: {
                io.realm.RealmList realm = this.realm;
                // Kind 1 was built with a Collection input and a String, so these casts match that
                // constructor.
                Storefront.Collection input = (Storefront.Collection) this.input;
                Activity activity = this.activity;
                String data = (String) this.data;
                ProductLoadCallback helper = this.helper;
                SortOption options = this.options;
                // helper and options are passed in the opposite order from kind 0, which picks the
                // other ProductFetchTask constructor.
                new Handler(Looper.getMainLooper()).post(new ProductFetchTask(success, results, realm, input, activity, data, helper, options));
                return;
            }
        }
    }

    /**
     * Kind 0 carries a ProductConnection input and a List.
     */
    public MainThreadCallback(io.realm.RealmList x0_2, Storefront.ProductConnection x7_2, Activity activity, List list, SortOption sortOption, ProductLoadCallback productLoadCallback) {
        this.kind = 0;
        this.realm = x0_2;
        this.input = x7_2;
        this.activity = activity;
        this.data = list;
        this.options = sortOption;
        this.helper = productLoadCallback;
    }

    /**
     * Kind 1 carries a Collection input and a String.
     */
    public MainThreadCallback(io.realm.RealmList x0_2, Storefront.Collection j2_2, Activity activity, String string2, ProductLoadCallback productLoadCallback, SortOption sortOption) {
        this.kind = 1;
        this.realm = x0_2;
        this.input = j2_2;
        this.activity = activity;
        this.data = string2;
        this.helper = productLoadCallback;
        this.options = sortOption;
    }
}
