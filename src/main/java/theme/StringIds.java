/*
 * Copies two R.string ids into constants; a private constructor leaves the class usable only
 * through its static fields.
 */
package theme;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class StringIds {
    private StringIds() {
    }

    public static final int recommended_products_title = R.string.recommended_products_title;
    public static final int review_list_action_button_title_write = R.string.review_list_action_button_title_write;
}
