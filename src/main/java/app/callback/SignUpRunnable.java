/*
 * Sign-up screen task: mode 0 re-enables the sign-up button and hides progress. Other modes record
 * a sign-up in analytics, then continue either with a SignUpResultRunnable on the UI thread or,
 * for a loyalty sign-up, with a checkout attribute update through ShopifyApi.
 */
package app.callback;

import android.text.TextUtils;
import android.view.View;

import app.handlers.ShopifyApi;
import callbacks.CallbackDispatcher;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.model.ProductEventData;
import com.belrito.base.util.AnalyticsTracker;

public final class SignUpRunnable implements Runnable {
    public final int mode;
    public final CommonSignUpActivity activity;

    public SignUpRunnable(CommonSignUpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.activity.signUpButton.setEnabled(true);
                this.activity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                // The "signup" checkout step is logged only when the screen was reached from
                // "basket"; the sign-up event below is sent in every case.
                if (!TextUtils.isEmpty(activity.from) && "basket".equals(activity.from)) {
                    AnalyticsTracker.getInstance().logCheckoutStep("signup");
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // The tracker's eventData object is reused and overwritten in place, so values
                // left from any earlier event are replaced and details is cleared to null.
                ProductEventData eventData = tracker.eventData;
                eventData.action = ProductEventData.Action.SIGNUP.toString();
                eventData.source = ProductEventData.Source.APPLICATION.toString();
                eventData.platform = "ANDROID";
                eventData.details = null;
                tracker.sendEvent(eventData);
                // Any from value other than "loyalty", including empty or null, takes the
                // UI-thread path.
                if (TextUtils.isEmpty(activity.from) || !activity.from.equals("loyalty")) {
                    activity.runOnUiThread(new SignUpResultRunnable(activity, 1));
                } else {
                    ShopifyApi.updateCheckoutAttribute(String.valueOf(activity.emailText.getText()), String.valueOf(activity.passwordText.getText()), new CallbackDispatcher(activity));
                }
                return;
        }
    }
}
