/*
 * Copies two layout resource ids from R.layout, a variant type item and a divider, into constants.
 */
package base;

import com.belrito.base.R;

/** The app's layout ids (R.layout). */
public final class VariantLayoutIds {
    private VariantLayoutIds() {
    }

    public static final int item_variant_type_1 = R.layout.item_variant_type_1;
    public static final int layout_divider = R.layout.layout_divider;
}
