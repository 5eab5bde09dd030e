package ui.theme7.listeners;

import android.content.Context;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;

public final class FontHelper {
    /**
     * The font is looked up with the first context and applied with the second.
     * fontStyle must not be null.
     */
    public static void applyFont(FontStyle fontStyle, Context context, BelritoTextView belritoTextView, Context context2) {
        belritoTextView.applyFont(context2, AppUtils.getFont(context, fontStyle.toString()));
    }

    /** As above, then sets the letter spacing. */
    public static void applyFont(FontStyle fontStyle, Context context, BelritoTextView belritoTextView, Context context2, float spacing) {
        applyFont(fontStyle, context, belritoTextView, context2);
        belritoTextView.setSpacing(spacing);
    }
}
