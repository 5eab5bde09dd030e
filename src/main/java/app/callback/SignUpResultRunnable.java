package app.callback;

import android.app.Activity;
import android.view.View;

import app.R;
import app.checkout.AlertDialogBuilder;
import com.belrito.base.activity.CommonSignUpActivity;

/**
 * Ends a sign-up on the UI thread. Mode 1: the account is made and the screen closes with
 * RESULT_OK for the one that opened it. Other modes: the form can be sent again, after an alert.
 */
public final class SignUpResultRunnable implements Runnable {
    public final CommonSignUpActivity activity;
    public final int mode;

    public SignUpResultRunnable(CommonSignUpActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if (mode == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        activity.signUpButton.setEnabled(true);
        new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.ann_error_has_occured), null, null, true);
    }
}
