/*
 * Click handler for the web checkout toolbar: mode 0 moves the web view forward in its history
 * when it can and otherwise ignores the click, and any other mode defers to the activity's back
 * handling.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class CheckoutNavClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public CheckoutNavClickListener(CommonWebCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (activity.webView.canGoForward()) {
                    activity.webView.goForward();
                    return;
                }
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
