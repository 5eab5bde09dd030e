package baseres;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class BaseStringIds {
    private BaseStringIds() {
    }

    public static final int preview_button_title_tap_to_share = R.string.preview_button_title_tap_to_share;
}
