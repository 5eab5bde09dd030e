package app.checkout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.R;

/**
 * Shows the app's simple alerts on context: a message with one button that runs an action, and
 * the connection error with a retry button.
 */
public final class AlertDialogBuilder {
    public final Context context;
    /** The app-styled alert last built for this context. */
    public com.belrito.base.util.BelritoAlertDialogBuilder dialog;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null button label shows OK. The action, when given, runs after the button closes the
     * alert.
     */
    public AlertDialog showMessage(String message, String button, final Runnable action, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(button != null ? button : context.getString(android.R.string.ok), (d, which) -> {
                    if (action != null) {
                        action.run();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** Asks title/message with two buttons: okLabel runs action, cancelLabel only closes. */
    public AlertDialog showConfirmation(String title, String message, final Runnable action, String okLabel, String cancelLabel) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okLabel, (d, which) -> action.run())
                .setNegativeButton(cancelLabel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /** Tells that the checkout is complete (its order was placed); the button runs action. */
    public AlertDialog showWithAction(Runnable action) {
        return showMessage(context.getString(R.string.checkout_completed_message), null, action, false);
    }

    /**
     * A null message shows the standard no-connection text. The button runs retry.
     */
    public AlertDialog showConnectionError(Runnable retry, boolean cancelable, String message) {
        return showMessage(message != null ? message : context.getString(R.string.connection_error_message),
                context.getString(R.string.connection_error_retry), retry, cancelable);
    }

    /** Gives an alert the app's width: most of the screen. */
    public static void applyDialogStyle(android.app.Dialog dialog, Context context) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout((int) (com.belrito.base.util.AppUtils.getScreenWidth(context) * 0.85f),
                    android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Gives an alert's button the theme's button colour. */
    public static void applyButtonStyle(Context context, android.widget.Button button) {
        com.belrito.base.util.AppUtils.setBackgroundColor(button, com.belrito.base.util.AppUtils.getButtonBackgroundColor());
    }
}
