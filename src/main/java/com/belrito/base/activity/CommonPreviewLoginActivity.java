/*
 * Turns the inherited email login into a mobile-number login. onCreate shows the mobile field,
 * hides the email field and points the login button at mobileLogin. mobileLogin builds a
 * ShopneyMobileLoginDto and sends it asynchronously through the application's shared API client.
 * The answer reaches a MobileLoginListener bound to this screen through a LoginCallback, and a
 * request that throws ApiException before it goes out reaches the same listener through
 * LoginResultRunnable.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import app.callback.LoginVisibilityRunnable;
import app.handlers.LoginCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

/** The previewer's login: the login screen of a shop that is being built, by mobile number and password. */
public class CommonPreviewLoginActivity extends CommonLoginActivity {
    public EditText mobileText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileText = findViewById(R.id.mobileText);
        mobileText.setVisibility(View.VISIBLE);
        emailText.setVisibility(View.GONE);
        // setOnClickListener replaces whatever listener the parent screen gave the button, so a
        // tap only starts the mobile login.
        loginButton.setOnClickListener(v -> mobileLogin());
    }

    /** Sends the number and password to the platform's mobile login (LoginCallback tells MobileLoginListener). */
    public void mobileLogin() {
        new LoginVisibilityRunnable(this, 0).run();
        // Disabled so that repeated taps do not send further requests while this one is pending.
        loginButton.setEnabled(false);
        // The number is trimmed but the password is sent exactly as typed.
        String mobile = mobileText.getText().toString().trim();
        ShopneyMobileLoginDto dto = new ShopneyMobileLoginDto();
        dto.setMobile(mobile);
        dto.setPassword(passwordText.getText().toString());
        MobileLoginListener listener = new MobileLoginListener(this);
        try {
            new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient).mobileLoginAsync(dto, new LoginCallback(dto, mobile, listener));
        } catch (ApiException e) {
            // No request went out, so the listener is given a null result and the exception
            // instead.
            new LoginResultRunnable(listener, null, e).run();
        }
    }

    /** Waits for this screen's mobile-number login (app.handlers.LoginCallback). */
    public static class MobileLoginListener implements app.checkout.LoginListener {
        public final CommonPreviewLoginActivity activity;

        public MobileLoginListener(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }
}
