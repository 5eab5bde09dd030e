package base;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class VariantIds {
    private VariantIds() {
    }

    public static final int variantInfoRv = R.id.variantInfoRv;
    public static final int variantTypeTv = R.id.variantTypeTv;
}
