package app.callback;

import android.view.View;

import app.events.LoginEvent;
import com.belrito.base.activity.CommonLoginActivity;

/**
 * Mode 0 shows the progress layout and mode 1 hides it. Any other mode hands a LoginEvent carrying
 * the activity's loginTarget on the EventBus.
 */
public final class LoginVisibilityRunnable implements Runnable {
    public final int mode;
    public final CommonLoginActivity activity;

    public LoginVisibilityRunnable(CommonLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.activity.progressLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.activity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(activity.loginTarget));
                return;
        }
    }
}
