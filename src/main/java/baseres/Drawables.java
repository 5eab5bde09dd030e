/*
 * Copies four rounded quick sort background drawable ids from R.drawable into constants: one base
 * background plus blue, orange and red ones.
 */
package baseres;

import com.belrito.base.R;

/** The app's drawable ids (R.drawable). */
public final class Drawables {
    private Drawables() {
    }

    public static final int rounded_quick_sort_bg1 = R.drawable.rounded_quick_sort_bg1;
    public static final int rounded_quick_sort_bg2_blue = R.drawable.rounded_quick_sort_bg2_blue;
    public static final int rounded_quick_sort_bg2_orange = R.drawable.rounded_quick_sort_bg2_orange;
    public static final int rounded_quick_sort_bg2_red = R.drawable.rounded_quick_sort_bg2_red;
}
