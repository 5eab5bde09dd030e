/*
 * Re-exports five colour resource ids from the base module's R class as constants, so callers need
 * not import that R.
 */
package app.res;

import com.belrito.base.R;

/** The app's colour ids (R.color). */
public final class Colors {
    private Colors() {
    }

    public static final int base_divider = R.color.base_divider;
    public static final int base_selected = R.color.base_selected;
    public static final int color_26 = R.color.color_26;
    public static final int color_59 = R.color.color_59;
    public static final int text_gray = R.color.text_gray;
}
