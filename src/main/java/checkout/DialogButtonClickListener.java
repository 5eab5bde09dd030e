package checkout;

import android.view.View;

import app.checkout.AlertDialogBuilder;

/** The button of an alert: closes the alert, then runs the action. */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final Runnable action;

    public DialogButtonClickListener(AlertDialogBuilder builder, Runnable action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        builder.dialog.dismiss();
        action.run();
    }
}
