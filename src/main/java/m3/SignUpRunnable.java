package m3;

import com.belrito.base.activity.CommonSignUpActivity;

import app.callback.SignUpResultRunnable;

/**
 * The loyalty sign-up's checkout attribute is stored: on success the sign-up goes on as any other
 * (result mode 1); on failure the form can be sent again (sign-up mode 0).
 */
public final class SignUpRunnable implements Runnable {
    public final CommonSignUpActivity activity;
    public final boolean success;

    public SignUpRunnable(CommonSignUpActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (this.success) {
            new SignUpResultRunnable(this.activity, 1).run();
        } else {
            new app.callback.SignUpRunnable(this.activity, 0).run();
        }
    }
}
