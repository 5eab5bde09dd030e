package res;

import com.belrito.base.R;

/** The app's colour ids (R.color). */
public final class Colors {
    private Colors() {
    }

    public static final int alert_info = R.color.alert_info;
}
