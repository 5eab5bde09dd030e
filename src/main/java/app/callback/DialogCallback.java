/*
 * Boolean-result callback that hands its result to the UI thread as a DialogResultRunnable. Each
 * of the three constructors fixes mode and stores its arguments in the generic fields, and
 * onResult casts them back to the types that constructor took, so mode and field contents must
 * stay in step. Modes 0 and 2 both carry a variant id and a product id and differ only in whether
 * the host is a product detail activity or any Activity; mode 1 carries a Product and a String
 * array.
 */
package app.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.checkout.BooleanCallback;
import model.Product;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class DialogCallback implements BooleanCallback {
    public final int mode;
    /**
     * The host whose runOnUiThread is used; its concrete type depends on mode.
     */
    public final Object context;
    public final AlertDialog dialog;
    /**
     * Variant id in modes 0 and 2, Product in mode 1.
     */
    public final Object firstArg;
    /**
     * Product id in modes 0 and 2, the String array of values in mode 1.
     */
    public final Object secondArg;
    public final int requestCode;

    public DialogCallback(BaseProductDetailActivity baseProductDetailActivity, AlertDialog alertDialog, String variantId, String productId, int requestCode) {
        mode = 0;
        this.context = baseProductDetailActivity;
        this.dialog = alertDialog;
        this.firstArg = variantId;
        this.secondArg = productId;
        this.requestCode = requestCode;
    }

    public DialogCallback(Context context, AlertDialog alertDialog, Product product, int requestCode, String[] values) {
        mode = 1;
        this.context = context;
        this.dialog = alertDialog;
        this.firstArg = product;
        this.requestCode = requestCode;
        this.secondArg = values;
    }

    public DialogCallback(Activity activity, AlertDialog alertDialog, String variantId, String productId, int requestCode) {
        mode = 2;
        this.context = activity;
        this.dialog = alertDialog;
        this.firstArg = variantId;
        this.secondArg = productId;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResult(boolean success) {
        switch (mode) {
            case 0:
                BaseProductDetailActivity baseProductDetailActivity = (BaseProductDetailActivity) this.context;
                AlertDialog alertDialog = this.dialog;
                String variantId = (String) this.firstArg;
                String productId = (String) this.secondArg;
                int requestCode = this.requestCode;
                baseProductDetailActivity.runOnUiThread(new DialogResultRunnable(alertDialog, success, variantId, baseProductDetailActivity, productId, requestCode));
                return;
            case 1:
                // The Context must really be a BelritoBaseActivity, or the cast below throws.
                Context context = (Context) this.context;
                AlertDialog alertDialog2 = this.dialog;
                ((BelritoBaseActivity) context).runOnUiThread(new DialogResultRunnable(alertDialog2, success, context, (Product) this.firstArg, this.requestCode, (String[]) this.secondArg));
                return;
            default:
                Activity activity = (Activity) this.context;
                AlertDialog alertDialog3 = this.dialog;
                String variantId2 = (String) this.firstArg;
                String productId2 = (String) this.secondArg;
                int requestCode2 = this.requestCode;
                activity.runOnUiThread(new DialogResultRunnable(alertDialog3, success, variantId2, activity, productId2, requestCode2));
                return;
        }
    }
}
