package common;

import com.belrito.base.R;

/** The app's string ids (R.string). */
public final class StringIds {
    private StringIds() {
    }

    public static final int product_list_text_sold_out = R.string.product_list_text_sold_out;
}
