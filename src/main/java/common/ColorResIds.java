package common;

import com.belrito.base.R;

/** The app's colour ids (R.color). */
public final class ColorResIds {
    private ColorResIds() {
    }

    public static final int color_39 = R.color.color_39;
}
