/*
 * Copies four R.drawable ids into static int constants; the three place-holder ids and
 * no_search_icon are separate resources, each read under its own name.
 */
package theme7res;

import com.belrito.base.R;

/** The app's drawable ids (R.drawable). */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int no_favourite_place_holder = R.drawable.no_favourite_place_holder;
    public static final int no_product_place_holder = R.drawable.no_product_place_holder;
    public static final int no_recently_place_holder = R.drawable.no_recently_place_holder;
    public static final int no_search_icon = R.drawable.no_search_icon;
}
