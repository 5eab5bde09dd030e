/*
 * Deferred task that dismisses a dialog and may then open a category or product screen, based on
 * handles in the activity's bundle. Mode 0 reads "collectionHandle": with resolveHandle set, it
 * looks the collection up in the default Realm and opens the category screen for its id; otherwise
 * it opens the "all" category only when the handle equals "all", ignoring case. Other modes read
 * "productHandle" and open the product detail screen only when resolveHandle is set.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Intent;

import app.checkout.ProductRepository;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;
import io.realm.Realm;

public final class CategoryNavRunnable implements Runnable {
    public final int mode;
    public final ThemeBaseActivity activity;
    public final AlertDialog dialog;
    public final boolean resolveHandle;

    public CategoryNavRunnable(ThemeBaseActivity themeBaseActivity, AlertDialog alertDialog, boolean resolveHandle, int mode) {
        this.mode = mode;
        activity = themeBaseActivity;
        dialog = alertDialog;
        this.resolveHandle = resolveHandle;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ThemeBaseActivity themeBaseActivity = this.activity;
                AlertDialog alertDialog = this.dialog;
                boolean resolve = this.resolveHandle;
                // The dialog is dismissed before any branch runs, so it closes even when no screen
                // is opened.
                alertDialog.dismiss();
                if (resolve) {
                    String categoryId = ProductRepository.findCollectionByHandle(Realm.getDefaultInstance(), themeBaseActivity.bundle.getString("collectionHandle")).getId();
                    Intent intent = new Intent(themeBaseActivity, CommonCategoryActivity.class);
                    intent.putExtra("categoryId", categoryId);
                    themeBaseActivity.startActivity(intent);
                    return;
                } else if ("all".equalsIgnoreCase(themeBaseActivity.bundle.getString("collectionHandle"))) {
                    Intent intent = new Intent(themeBaseActivity, CommonCategoryActivity.class);
                    intent.putExtra("categoryId", "all");
                    themeBaseActivity.startActivity(intent);
                    return;
                } else {
                    return;
                }
            default:
                BelritoBaseActivity belritoBaseActivity = this.activity;
                AlertDialog alertDialog2 = this.dialog;
                boolean resolveProduct = this.resolveHandle;
                alertDialog2.dismiss();
                if (resolveProduct) {
                    String productId = ProductRepository.findProductByHandle(Realm.getDefaultInstance(), belritoBaseActivity.bundle.getString("productHandle")).getId();
                    // The list extra holds only this one id, for example {"p1"} for id "p1", so
                    // the detail screen receives a single-item list.
                    String[] productIds = {productId};
                    Class activityClass = AppUtils.getActivityClass("productDetail", true);
                    // Both the intent and startActivity use getCurrentActivity() rather than the
                    // stored activity, so the detail screen opens from whichever activity is
                    // current.
                    Intent intent = new Intent(belritoBaseActivity.getCurrentActivity(), activityClass);
                    intent.putExtra("productId", productId);
                    intent.putExtra("productIdList", productIds);
                    belritoBaseActivity.getCurrentActivity().startActivity(intent);
                    return;
                }
                return;
        }
    }
}
