package app.checkout;

import android.content.Context;

/** A form of text fields on a screen; its context gives the fields' colours. */
public class InputForm {
    public final Context context;

    public InputForm(Context context) {
        this.context = context;
    }
}
