package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.R;

import app.callback.LoginNavRunnable;
import app.callback.LoginRunnable;
import app.callback.LoginVisibilityRunnable;

/**
 * The login screen. It is opened for a purpose ("type" extra: productDetail, checkout, ...) and,
 * with "directCheckout", goes on to the web checkout once logged in.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    /** How far the last login got; read by the screens that open this one. */
    public static int loginState;
    public boolean directCheckout;
    public String loginTarget;
    public View loginButton;
    public View progressLayout;
    /** The product the chat was asked for, when the login was opened from a product. */
    public String productId;
    public android.widget.EditText emailText;
    public android.widget.EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginButton = findViewById(R.id.loginBtn);
        progressLayout = findViewById(R.id.progressLayout);
        directCheckout = bundle.getBoolean("directCheckout", false);
        loginTarget = bundle.getString("type");
        productId = bundle.getString("productId");
        emailText = findViewById(R.id.emailText);
        passwordText = findViewById(R.id.passwordText);
        loginButton.setOnClickListener(v -> new LoginRunnable(this, 0).run());
        findViewById(R.id.forgotPasswordBtn).setOnClickListener(v -> startActivity(new android.content.Intent(this, CommonForgotPasswordActivity.class)));
        findViewById(R.id.signUpLinkBtn).setOnClickListener(v -> startActivity(new android.content.Intent(this, CommonSignUpActivity.class)));
    }

    /** The login went through: the screen closes with RESULT_OK for the one that opened it. */
    public void proceed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Asks the shop for a customer access token with the e-mail and password entered. With a token
     * the customer is queried (MultiStepCallback, then app.handlers.LoginRunnable stores the
     * customer) and the login goes on in {@link #onLogin}; without one the shop's error shows.
     */
    public void login() {
        new LoginVisibilityRunnable(this, 0).run();
        loginButton.setEnabled(false);
        com.shopify.buy3.b_2.r6_2 mutation = com.shopify.buy3.b_2.a(com.belrito.base.util.AppUtils.getQueryDirectives(),
                new androidx.core.view.SingleInputMutation(new com.shopify.buy3.b_2.c3_2(emailText.getText().toString().trim(),
                        passwordText.getText().toString())));
        com.belrito.BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(result -> {
            String token = null;
            String error = null;
            org.joda.time.DateTime expiry = null;
            if (result instanceof p8.b_2.b_3 && ((p8.b_2.b_3) result).a.b != null) {
                s8.a_2 created = (s8.a_2) ((p8.b_2.b_3) result).a.b.get("customerAccessTokenCreate");
                s8.a_2 accessToken = created == null ? null : (s8.a_2) created.get("customerAccessToken");
                if (accessToken != null) {
                    token = (String) accessToken.get("accessToken");
                    Object expiresAt = accessToken.get("expiresAt");
                    expiry = expiresAt == null ? null : new org.joda.time.DateTime(expiresAt.toString());
                } else if (created != null && created.get("customerUserErrors") instanceof java.util.List
                        && !((java.util.List<?>) created.get("customerUserErrors")).isEmpty()) {
                    error = (String) ((s8.a_2) ((java.util.List<?>) created.get("customerUserErrors")).get(0)).get("message");
                }
            }
            if (token == null) {
                final String message = error;
                runOnUiThread(() -> onLogin(false, message));
                return kotlin.Unit.INSTANCE;
            }
            final String customerToken = token;
            com.shopify.buy3.b_2.q8_2 query = com.shopify.buy3.b_2.c(com.belrito.base.util.AppUtils.getQueryDirectives(),
                    q -> q.d(customerToken, loaders.CustomerQueryDefinition.INSTANCE));
            com.belrito.BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new app.handlers.MultiStepCallback(
                    (p8.b_2) result, query, this::onLogin, new com.shopify.buy3.b_2.a3_2[1], customerToken, expiry));
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * The login's end, on the main thread: logged in, it goes where the login was asked from (the
     * checkout, the product's chat) or back to the screen that opened it; otherwise the error shows.
     */
    public void onLogin(boolean success, Object... data) {
        new LoginVisibilityRunnable(this, 1).run();
        new LoginRunnable(this, 1).run();
        if (!success) {
            Object error = data.length > 0 ? data[0] : null;
            String message = error instanceof s8.d_2 ? ((s8.d_2) error).a : error instanceof String ? (String) error : null;
            new app.checkout.AlertDialogBuilder(this).showMessage(message != null ? message : getString(app.R.string.ann_error_has_occured), null, null, true);
            return;
        }
        loginState = 1;
        new LoginVisibilityRunnable(this, 2).run();
        if ("checkout".equals(loginTarget)) {
            new LoginNavRunnable(this, true, 0).run();
        } else if ("productDetail".equals(loginTarget)) {
            new LoginNavRunnable(this, true, 1).run();
        } else {
            new app.tasks.CallbackTask(this).run();
        }
    }
}
