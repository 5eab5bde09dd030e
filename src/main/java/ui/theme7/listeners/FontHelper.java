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
    public static void applyFont(FontStyle fontStyle, Context fontContext, BelritoTextView textView, Context viewContext) {
        textView.applyFont(viewContext, AppUtils.getFont(fontContext, fontStyle.toString()));
    }

    /** As above, then sets the letter spacing. */
    public static void applyFont(FontStyle fontStyle, Context fontContext, BelritoTextView textView, Context viewContext, float spacing) {
        applyFont(fontStyle, fontContext, textView, viewContext);
        textView.setSpacing(spacing);
    }
}
