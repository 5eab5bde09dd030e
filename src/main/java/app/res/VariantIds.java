package app.res;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class VariantIds {
    private VariantIds() {
    }

    public static final int toolbar = R.id.toolbar;
}
