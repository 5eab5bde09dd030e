/*
 * Copies two dimension resource ids from R.dimen, the add-to-cart height and the toolbar height,
 * into constants.
 */
package baseres;

import com.belrito.base.R;

/** The app's dimension ids (R.dimen). */
public final class BaseDimenIds {
    private BaseDimenIds() {
    }

    public static final int base_add_to_cart_height = R.dimen.base_add_to_cart_height;
    public static final int base_toolbar_height = R.dimen.base_toolbar_height;
}
