/*
 * Copies two R.layout ids into constants; theme.LayoutIds and theme7res.LayoutIds share this
 * simple name.
 */
package res;

import com.belrito.base.R;

/** The app's layout ids (R.layout). */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int item_child_menu_type7 = R.layout.item_child_menu_type7;
    public static final int item_menu_theme7 = R.layout.item_menu_theme7;
}
