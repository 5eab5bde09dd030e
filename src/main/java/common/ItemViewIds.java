/*
 * Constants copying the R.id values of item layouts, for code outside the resource package.
 */
package common;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class ItemViewIds {
    /**
     * Private: constants only, no instances.
     */
    private ItemViewIds() {
    }

    public static final int buttomLy = R.id.buttomLy;
    public static final int itemTitleTv = R.id.itemTitleTv;
    public static final int item_img = R.id.item_img;
    public static final int layout = R.id.layout;
    public static final int priceTv = R.id.priceTv;
    public static final int stockTv = R.id.stockTv;
}
