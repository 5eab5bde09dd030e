package ui.theme7.listeners;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public final class CurrencyTextHelper {
    /**
     * The font is looked up with the first activity as context and applied with the second.
     * fontStyle must not be null.
     */
    public static void setCurrencyText(FontStyle fontStyle, Theme7ProductDetailActivity theme7ProductDetailActivity, BelritoTextView belritoTextView, Theme7ProductDetailActivity theme7ProductDetailActivity2) {
        belritoTextView.applyFont(theme7ProductDetailActivity2, AppUtils.getFont(theme7ProductDetailActivity, fontStyle.toString()));
    }
}
