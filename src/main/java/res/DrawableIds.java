/*
 * Holds the up and down arrow drawable ids as static int constants; never instantiated.
 */
package res;

import com.belrito.base.R;

/** The app's drawable ids (R.drawable). */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int down_arrow = R.drawable.down_arrow;
    public static final int up_arrow = R.drawable.up_arrow;
}
