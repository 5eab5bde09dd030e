/*
 * Copies six R.string ids into static int constants; the private constructor keeps the class from
 * being instantiated.
 */
package res;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class StringIds {
    private StringIds() {
    }

    public static final int alert_title_logout = R.string.alert_title_logout;
    public static final int application_alert_message_invalid_email = R.string.application_alert_message_invalid_email;
    public static final int button_title_cancel = R.string.button_title_cancel;
    /**
     * Holds the same id as button_title_ok in res.Strings and resources.Strings, since all three
     * read R.string.button_title_ok.
     */
    public static final int button_title_ok = R.string.button_title_ok;
    public static final int logout_alert_message = R.string.logout_alert_message;
    public static final int write_review_alert_message_empty_star = R.string.write_review_alert_message_empty_star;
}
