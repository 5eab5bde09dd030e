/*
 * Re-exports one string resource id from the base module's R class.
 */
package app.res;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class AppStrings {
    private AppStrings() {
    }

    public static final int application_alert_message_checkout_no_shipping = R.string.application_alert_message_checkout_no_shipping;
}
