package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.shopify.graphql.support.ID;

/** Helpers for the logged-in customer and plain message dialogs. */
public final class CommonFunctions {
    private CommonFunctions() {
    }

    /** The id of the logged-in customer, or null when nobody is logged in. */
    public static String getCustomerId() {
        return BelritoApplication.instance.preferences.getString("customerId", null);
    }

    /** Shows the message with one OK button; onOk runs when it is tapped. */
    public static void showMessageDialog(Activity activity, Runnable onOk, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_title_ok, (dialog, which) -> {
                    if (onOk != null) {
                        onOk.run();
                    }
                })
                .show();
    }

    /** A checkout's token: the last part of its global id, without the key. */
    public static String toCheckoutToken(ID checkoutId) {
        return AppUtils.getNumericIdFromString(checkoutId.id);
    }

    /** The last part of a global id ("gid://shopify/Checkout/abc?key=1" gives "abc"). */
    public static String extractId(ID id) {
        return AppUtils.getNumericIdFromString(id.id);
    }

    /** An amount with two decimals ("12.5" gives "12.50"). */
    public static String formatCurrency(String amount) {
        return String.format(java.util.Locale.US, "%.2f", AppUtils.parseDouble(amount));
    }
}
