/*
 * Post-login navigation for the login screen. In mode 0 a successful login opens web checkout when
 * web checkout is enabled or the activity asked for direct checkout, and the address chooser
 * otherwise, then finishes; a failed login only hides the progress layout and leaves the screen
 * open. In other modes the task ends on a chat screen and finishes the activity whether or not the
 * login succeeded.
 */
package app.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AppUtils;

/**
 * Runs after a login attempt, with loggedIn as its outcome. Mode 0 continues toward
 * checkout and other modes toward chat.
 */
public final class LoginNavRunnable implements Runnable {
    public final int mode;
    public final CommonLoginActivity activity;
    public final boolean loggedIn;

    public LoginNavRunnable(CommonLoginActivity activity, boolean loggedIn, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.loggedIn = loggedIn;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.progressLayout.setVisibility(View.GONE);
                if (loggedIn) {
                    // Web checkout takes precedence over directCheckout; both lead to the same
                    // screen, so the address chooser is reached only when both are false.
                    if (AppUtils.isWebCheckoutEnabled()) {
                        activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
                    } else if (activity.directCheckout) {
                        activity.startActivity(new Intent(activity, CommonWebCheckoutActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, CommonChooseAdressActivity.class));
                    }
                    activity.finish();
                    return;
                }
                return;
            default:
                if (loggedIn) {
                    // With at least one channel the chat list opens; with none, the main message
                    // screen opens and carries productId only when that id is non-empty.
                    if (BelritoApplication.instance.getChannels().size() > 0) {
                        activity.progressLayout.setVisibility(View.GONE);
                        AppUtils.openChatList(activity);
                        activity.finish();
                        return;
                    }
                    activity.progressLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(activity, MessageScreenActivity.class);
                    intent.putExtra("type", "main");
                    if (!TextUtils.isEmpty(activity.productId)) {
                        intent.putExtra("productId", activity.productId);
                    }
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                // A failed login still opens the main message screen, but never with the productId
                // extra.
                activity.progressLayout.setVisibility(View.GONE);
                Intent intent = new Intent(activity, MessageScreenActivity.class);
                intent.putExtra("type", "main");
                activity.startActivity(intent);
                activity.finish();
                return;
        }
    }
}
