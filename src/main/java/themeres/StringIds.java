package themeres;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class StringIds {
    private StringIds() {
    }

    public static final int multi_currency_text_change = R.string.multi_currency_text_change;
}
