/*
 * Copies the countdown timer's view id and its divider's view id from R.id into constants.
 */
package baseres;

import com.belrito.base.R;

/** The app's view ids (R.id). */
public final class BaseViewIds {
    private BaseViewIds() {
    }

    public static final int countdownTimer = R.id.countdownTimer;
    public static final int countdownTimer_divider = R.id.countdownTimer_divider;
}
