/*
 * A click listener that dismisses the alert it was built with.
 */
package listeners;

import android.view.View;

import com.belrito.base.util.BelritoAlertDialogBuilder;

/** Closes the alert when its button is tapped. */
public final class DismissDialogListener implements View.OnClickListener {
    /**
     * The dialog is held for as long as the listener lives.
     */
    public final BelritoAlertDialogBuilder dialog;

    public DismissDialogListener(BelritoAlertDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is ignored, so one listener can close the dialog from any button it is
        // set on.
        dialog.dismiss();
    }
}
