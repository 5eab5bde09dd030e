/*
 * Deferred login-screen task: mode 0 starts the activity's login, and any other mode re-enables
 * the login button so the user can try again.
 */
package app.callback;

import com.belrito.base.activity.CommonLoginActivity;

public final class LoginRunnable implements Runnable {
    public final int mode;
    public final CommonLoginActivity activity;

    public LoginRunnable(CommonLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.activity.login();
                return;
            default:
                activity.loginButton.setEnabled(true);
                return;
        }
    }
}
