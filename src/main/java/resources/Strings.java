/*
 * Copies four R.string ids into constants. res.Strings has the same simple name and also a
 * button_title_ok, which holds the same id, as both read R.string.button_title_ok.
 */
package resources;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class Strings {
    private Strings() {
    }

    public static final int application_alert_message_no_internet_content = R.string.application_alert_message_no_internet_content;
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int write_review_alert_message_success = R.string.write_review_alert_message_success;
    public static final int write_review_alert_title_success = R.string.write_review_alert_title_success;
}
