/*
 * Copies three R.layout ids into constants; item_skeleton_news and item_skeleton_theme7 are
 * distinct layouts with distinct ids.
 */
package theme7res;

import com.belrito.base.R;

/** The app's layout ids (R.layout). */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragment_category_theme7 = R.layout.fragment_category_theme7;
    public static final int item_skeleton_news = R.layout.item_skeleton_news;
    public static final int item_skeleton_theme7 = R.layout.item_skeleton_theme7;
}
