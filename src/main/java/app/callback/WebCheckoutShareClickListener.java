/*
 * Click handler for the web checkout screen: mode 0 steps the web view back in its history when it
 * can and otherwise ignores the click, while other modes share the current page URL as plain text
 * through a system chooser titled "Sharing Options".
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

public final class WebCheckoutShareClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonWebCheckoutActivity activity;

    public WebCheckoutShareClickListener(CommonWebCheckoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                    return;
                }
                return;
            default:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", activity.webView.getUrl());
                activity.startActivity(Intent.createChooser(intent, "Sharing Options"));
                return;
        }
    }
}
