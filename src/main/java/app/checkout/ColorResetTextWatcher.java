/*
 * Puts an edit text back to the gray text color whenever its content changes, looking the color up
 * through the form's context.
 */
package app.checkout;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import app.res.Colors;

public class ColorResetTextWatcher implements TextWatcher {
    public final BelritoEditText editText;
    public final InputForm form;

    public ColorResetTextWatcher(InputForm form, BelritoEditText editText) {
        this.form = form;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including ones made from code, so any other color set on the field
        // is replaced at the next text change.
        editText.setTextColor(
            form.context.getResources().getColor(Colors.text_gray)
        );
    }
}
