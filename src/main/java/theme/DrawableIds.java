/*
 * Copies two R.drawable ids; each constant is named exactly as the resource it reads.
 */
package theme;

import com.belrito.base.R;

/** The app's drawable ids (R.drawable). */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int addtocard_button_theme7 = R.drawable.addtocard_button_theme7;
    public static final int no_product_icon = R.drawable.no_product_icon;
}
