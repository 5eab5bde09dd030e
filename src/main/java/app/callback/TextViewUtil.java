/*
 * Sets a view's text to a string resource converted to upper case with the default locale.
 */
package app.callback;

import android.content.res.Resources;

import com.belrito.base.view.BelritoTextView;

public final class TextViewUtil {
    public static void setUpperCaseText(Resources resources, int resId, BelritoTextView view) {
        view.setText(resources.getString(resId).toUpperCase());
    }
}
