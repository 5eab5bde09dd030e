/*
 * Copies seven R.id ids into static int constants; theme.ViewIds, theme7res.ViewIds and
 * themeres.ViewIds share this simple name, so mixing them needs qualified names.
 */
package res;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int arrow = R.id.arrow;
    public static final int childMenuIconIv = R.id.childMenuIconIv;
    public static final int child_menu_item_tv = R.id.child_menu_item_tv;
    public static final int collapseMenuLy = R.id.collapseMenuLy;
    public static final int gravityLy = R.id.gravityLy;
    public static final int menuIconIv = R.id.menuIconIv;
    public static final int menu_item_tv = R.id.menu_item_tv;
}
