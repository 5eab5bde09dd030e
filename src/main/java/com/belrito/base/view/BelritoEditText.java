/*
 * Gives the app its own text field type: an AppCompatEditText that adds nothing and can be built
 * from code or from a layout's attributes.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field. */
public class BelritoEditText extends AppCompatEditText {
    public BelritoEditText(Context context) {
        super(context);
    }

    public BelritoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
