package themeres;

import com.belrito.base.R;

/** The app's colour ids (R.color). */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int base_indicator = R.color.base_indicator;
}
