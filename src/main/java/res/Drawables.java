package res;

import com.belrito.base.R;

/** The app's drawable ids (R.drawable). */
public final class Drawables {
    private Drawables() {
    }

    public static final int alert_info = R.drawable.alert_info;
}
