package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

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
}
