/*
 * Opened from a wait dialog once a handle has been looked up. The constructor used decides the
 * table: the activity-first one searches products and the handle-first one searches collections. A
 * hit starts the matching screen, and anything else hands the raw URI to ACTION_VIEW.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import app.checkout.ProductRepository;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.util.AppUtils;

import io.realm.Realm;
import model.Product;
import models.Category;

/**
 * Ends the lookup of a shop link behind a waiting dialog, on the UI thread: the dialog closes and
 * the product (activity before handle) or the collection (handle before activity) with that
 * handle opens. When the lookup fails or finds nothing, the link opens in the browser.
 */
public final class ProductDetailResultRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final BaseProductDetailActivity activity;
    public final String handle;
    public final Uri uri;
    /**
     * Set only through the private constructor. The activity-first public constructor passes false
     * and the handle-first one passes true, so swapping argument order changes which table run()
     * searches.
     */
    public final boolean collection;

    public ProductDetailResultRunnable(AlertDialog dialog, boolean success, BaseProductDetailActivity activity, String handle, Uri uri) {
        this(dialog, success, activity, handle, uri, false);
    }

    public ProductDetailResultRunnable(AlertDialog dialog, boolean success, String handle, BaseProductDetailActivity activity, Uri uri) {
        this(dialog, success, activity, handle, uri, true);
    }

    private ProductDetailResultRunnable(AlertDialog dialog, boolean success, BaseProductDetailActivity activity, String handle, Uri uri, boolean collection) {
        this.dialog = dialog;
        this.success = success;
        this.activity = activity;
        this.handle = handle;
        this.uri = uri;
        this.collection = collection;
    }

    @Override
    public void run() {
        // Dismissed before any lookup, so the dialog closes on every path, including the browser
        // fallback.
        dialog.dismiss();
        // Stays null when the lookup failed or no row has the handle. That null is the sole
        // trigger for the ACTION_VIEW fallback below.
        Intent intent = null;
        if (success && collection) {
            Category category = ProductRepository.findCollectionByHandle(Realm.getDefaultInstance(), handle);
            if (category != null) {
                intent = new Intent();
                // The target is named by a class-name string. It receives the stored category's
                // id, not the handle.
                intent.setClassName(activity, "com.belrito.base.activity.CommonCategoryActivity");
                intent.putExtra("categoryId", category.getId());
            }
        } else if (success) {
            Product product = ProductRepository.findProductByHandle(Realm.getDefaultInstance(), handle);
            if (product != null) {
                // The product screen class comes from AppUtils.getActivityClass under the
                // "productDetail" key. The stored product's id is passed as the extra.
                intent = new Intent(activity, AppUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", product.getId());
            }
        }
        // Example: success is true but no stored Product has the handle, so intent is still null
        // and the uri opens with ACTION_VIEW instead.
        activity.startActivity(intent != null ? intent : new Intent(Intent.ACTION_VIEW, uri));
    }
}
