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
 * Runs after a login attempt, with flag read as the logged-in state. Mode 0 continues toward
 * checkout and other modes toward chat.
 */
public final class LoginNavRunnable implements Runnable {
    public final int mode;
    public final CommonLoginActivity activity;
    public final boolean flag;

    public LoginNavRunnable(CommonLoginActivity commonLoginActivity, boolean flag, int mode) {
        this.mode = mode;
        activity = commonLoginActivity;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                CommonLoginActivity commonLoginActivity = this.activity;
                boolean loggedIn = this.flag;
                commonLoginActivity.progressLayout.setVisibility(View.GONE);
                // When not logged in, only the progress is hidden and the login screen stays open.
                if (loggedIn) {
                    // Enabled web checkout and direct checkout both lead to the web checkout;
                    // otherwise the address picker opens. The login screen is finished in every
                    // branch.
                    if (AppUtils.isWebCheckoutEnabled()) {
                        commonLoginActivity.startActivity(new Intent(commonLoginActivity, CommonWebCheckoutActivity.class));
                    } else if (commonLoginActivity.directCheckout) {
                        commonLoginActivity.startActivity(new Intent(commonLoginActivity, CommonWebCheckoutActivity.class));
                    } else {
                        commonLoginActivity.startActivity(new Intent(commonLoginActivity, CommonChooseAdressActivity.class));
                    }
                    commonLoginActivity.finish();
                    return;
                }
                return;
            default:
                CommonLoginActivity commonLoginActivity2 = this.activity;
                boolean loggedIn2 = this.flag;
                if (loggedIn2) {
                    // With at least one channel the chat list opens. With none, the main message
                    // screen opens, carrying productId only when it is set.
                    if (BelritoApplication.instance.getChannels().size() > 0) {
                        commonLoginActivity2.progressLayout.setVisibility(View.GONE);
                        AppUtils.openChatList(commonLoginActivity2);
                        commonLoginActivity2.finish();
                        return;
                    }
                    commonLoginActivity2.progressLayout.setVisibility(View.GONE);
                    Intent intent = new Intent(commonLoginActivity2, MessageScreenActivity.class);
                    intent.putExtra("type", "main");
                    if (!TextUtils.isEmpty(commonLoginActivity2.productId)) {
                        intent.putExtra("productId", commonLoginActivity2.productId);
                    }
                    commonLoginActivity2.startActivity(intent);
                    commonLoginActivity2.finish();
                    return;
                }
                // When not logged in, the main message screen still opens, without a productId.
                commonLoginActivity2.progressLayout.setVisibility(View.GONE);
                Intent intent = new Intent(commonLoginActivity2, MessageScreenActivity.class);
                intent.putExtra("type", "main");
                commonLoginActivity2.startActivity(intent);
                commonLoginActivity2.finish();
                return;
        }
    }
}
