/*
 * Two public constructors fill the same fields through one private constructor. The variant form
 * keeps a variant id and no option values. The product form takes the product's id and the chosen
 * option values, with no variant. run always closes the dialog first, then either shows the error
 * and stops or opens the detail screen for a result.
 */
package app.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import app.R;
import app.checkout.AlertDialogBuilder;
import com.belrito.base.util.AppUtils;

import model.Product;

/**
 * Ends a product lookup that ran behind a waiting dialog, on the UI thread: the dialog closes,
 * then the product opens (its id, and the variant or the chosen option values); a failure shows
 * the generic error.
 */
public final class DialogResultRunnable implements Runnable {
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final String productId;
    public final String variantId;
    public final String[] values;
    public final int requestCode;

    /**
     * The variant id comes before the activity here, unlike the product form's order.
     */
    public DialogResultRunnable(AlertDialog dialog, boolean success, String variantId, Activity activity, String productId, int requestCode) {
        this(dialog, success, activity, productId, variantId, null, requestCode);
    }

    public DialogResultRunnable(AlertDialog dialog, boolean success, Context context, Product product, int requestCode, String[] values) {
        this(dialog, success, context, product.getId(), null, values, requestCode);
    }

    private DialogResultRunnable(AlertDialog dialog, boolean success, Context context, String productId, String variantId,
                                 String[] values, int requestCode) {
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.productId = productId;
        this.variantId = variantId;
        this.values = values;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Dismissed before either branch, so the dialog closes whether the lookup succeeded or
        // not.
        dialog.dismiss();
        if (!success) {
            new AlertDialogBuilder(context).showMessage(context.getString(R.string.ann_error_has_occured), null, null, true);
            return;
        }
        // The detail screen class is looked up under the key productDetail. Both variantId and
        // selectedOptions are always put, and one of them is null depending on the constructor
        // used. The context is cast to Activity because startActivityForResult needs one, so the
        // result returns to it with requestCode.
        Intent intent = new Intent(context, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", productId);
        intent.putExtra("variantId", variantId);
        intent.putExtra("selectedOptions", values);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
