/*
 * Callback for a product detail screen that acts as both a BooleanCallback and a CompleteListener;
 * either entry point posts a ProductDetailResultRunnable, built from the same dialog, value and
 * Uri, to the activity's UI thread.
 */
package app.callback;

import android.app.AlertDialog;
import android.net.Uri;

import app.checkout.CompleteListener;
import app.checkout.BooleanCallback;
import com.belrito.base.activity.BaseProductDetailActivity;

public final class ProductDetailCallback implements BooleanCallback, CompleteListener {
    public final BaseProductDetailActivity activity;
    public final AlertDialog dialog;
    public final String value;
    public final Uri uri;

    public ProductDetailCallback(BaseProductDetailActivity activity, AlertDialog dialog, String value, Uri uri, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.value = value;
        this.uri = uri;
    }

    @Override
    public void onResult(boolean success) {
        BaseProductDetailActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        String value = this.value;
        Uri uri = this.uri;
        activity.runOnUiThread(new ProductDetailResultRunnable(dialog, success, activity, value, uri));
    }

    @Override
    public void onComplete(boolean success) {
        BaseProductDetailActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        String value = this.value;
        Uri uri = this.uri;
        // The two entry points use different ProductDetailResultRunnable constructors: onResult
        // passes the activity before value, and onComplete passes value before the activity.
        activity.runOnUiThread(new ProductDetailResultRunnable(dialog, success, value, activity, uri));
    }
}
