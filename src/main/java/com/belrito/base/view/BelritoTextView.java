/*
 * An AppCompatTextView with two setters, one for its typeface and one for its letter spacing; it
 * can be built from code or from a layout, and subclasses such as the countdown inherit both
 * setters.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view: takes the theme's fonts and letter spacing. */
public class BelritoTextView extends AppCompatTextView {
    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, Typeface typeface) {
        setTypeface(typeface);
    }

    /**
     * The spacing is in ems, which is the unit setLetterSpacing takes, so 0.1 adds a tenth of the
     * text size between letters.
     */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing);
    }
}
