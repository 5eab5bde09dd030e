/*
 * Re-exports three string resource ids from the base module's R class. The values are ids, not the
 * texts.
 */
package app.res;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class Strings {
    private Strings() {
    }

    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
}
