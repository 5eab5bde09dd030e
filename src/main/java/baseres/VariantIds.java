package baseres;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class VariantIds {
    private VariantIds() {
    }

    public static final int countdownTimer = R.id.countdownTimer;
    public static final int countdownTimer_divider = R.id.countdownTimer_divider;
}
