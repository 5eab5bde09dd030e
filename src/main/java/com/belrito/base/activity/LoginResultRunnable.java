package com.belrito.base.activity;

import android.view.View;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * The mobile login's outcome on the login screen: with a result the customer token is stored and
 * the screen proceeds; with an error the button is enabled again and an error shows.
 */
public final class LoginResultRunnable implements Runnable {
    public final CommonPreviewLoginActivity.MobileLoginListener listener;
    public final ShopneyMobileLoginSuccessDto result;
    public final ApiException error;

    public LoginResultRunnable(CommonPreviewLoginActivity.MobileLoginListener listener, ShopneyMobileLoginSuccessDto result, ApiException error) {
        this.listener = listener;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        CommonPreviewLoginActivity activity = listener.activity;
        if (activity.progressLayout != null) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.loginButton.setEnabled(true);
        }
        if (result == null || result.getAccessToken() == null) {
            new app.checkout.AlertDialogBuilder(activity).showMessage(activity.getString(app.R.string.ann_error_has_occured), null, null, true);
            return;
        }
        app.checkout.ProductRepository.saveAccessToken(io.realm.Realm.getDefaultInstance(), result.getAccessToken(),
                result.getExpiresAt() == null ? null : result.getExpiresAt().toDate());
        com.belrito.BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
        new app.tasks.CallbackTask(activity).run();
    }
}
