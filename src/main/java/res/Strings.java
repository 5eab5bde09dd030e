/*
 * Copies three R.string ids; button_title_ok equals res.StringIds.button_title_ok, as both read
 * the same R field.
 */
package res;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class Strings {
    private Strings() {
    }

    public static final int alert_title_info = R.string.alert_title_info;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int basket_out_of_stock_content = R.string.basket_out_of_stock_content;
}
