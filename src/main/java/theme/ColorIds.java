package theme;

import com.belrito.base.R;

/** The app's colour ids (R.color). */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int base_dark_pink = R.color.base_dark_pink;
    public static final int color_69 = R.color.color_69;
}
