package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

/**
 * Mode 0 moves the web checkout forward in history and does nothing when there is no forward page.
 * Any other mode acts like the back key.
 */
public final class CheckoutNavClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public CheckoutNavClickListener(CommonWebCheckoutActivity commonWebCheckoutActivity, int mode) {
        this.mode = mode;
        activity = commonWebCheckoutActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonWebCheckoutActivity commonWebCheckoutActivity = this.activity;
                if (commonWebCheckoutActivity.webView.canGoForward()) {
                    commonWebCheckoutActivity.webView.goForward();
                    return;
                }
                return;
            default:
                CommonWebCheckoutActivity commonWebCheckoutActivity2 = this.activity;
                commonWebCheckoutActivity2.onBackPressed();
                return;
        }
    }
}
