/*
 * Copies two R.layout ids into static int constants; res.LayoutIds and theme7res.LayoutIds share
 * the simple name.
 */
package theme;

import com.belrito.base.R;

/** The app's layout ids (R.layout). */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int activity_product_detail_theme7 = R.layout.activity_product_detail_theme7;
    public static final int item_product_theme7 = R.layout.item_product_theme7;
}
