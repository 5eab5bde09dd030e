package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import com.belrito.base.R;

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
        loginButton.setOnClickListener(v -> login());
    }

    /** The login went through: the screen closes with RESULT_OK for the one that opened it. */
    public void proceed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Asks the shop for a customer access token with the e-mail and password entered. With a token
     * the customer is logged in and the screen proceeds; otherwise the button is enabled again.
     */
    public void login() {
        progressLayout.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        com.shopify.buy3.b_2.r6_2 mutation = com.shopify.buy3.b_2.a(com.belrito.base.util.AppUtils.getQueryDirectives(),
                new androidx.core.view.a_2(new com.shopify.buy3.b_2.c3_2(emailText.getText().toString().trim(),
                        passwordText.getText().toString())));
        com.belrito.BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(result -> {
            String token = null;
            java.util.Date expiry = null;
            if (result instanceof p8.b_2.b_3 && ((p8.b_2.b_3) result).a.b != null) {
                s8.a_2 created = (s8.a_2) ((p8.b_2.b_3) result).a.b.get("customerAccessTokenCreate");
                s8.a_2 accessToken = created == null ? null : (s8.a_2) created.get("customerAccessToken");
                if (accessToken != null) {
                    token = (String) accessToken.get("accessToken");
                    Object expiresAt = accessToken.get("expiresAt");
                    expiry = expiresAt == null ? null : new org.joda.time.DateTime(expiresAt.toString()).toDate();
                }
            }
            final String customerToken = token;
            final java.util.Date tokenExpiry = expiry;
            runOnUiThread(() -> {
                progressLayout.setVisibility(View.GONE);
                loginButton.setEnabled(true);
                if (customerToken == null) {
                    new app.checkout.AlertDialogBuilder(this).showMessage(getString(app.R.string.ann_error_has_occured), null, null, true);
                    return;
                }
                app.checkout.ProductRepository.saveAccessToken(io.realm.Realm.getDefaultInstance(), customerToken, tokenExpiry);
                com.belrito.BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
                proceed();
            });
            return kotlin.Unit.INSTANCE;
        });
    }
}
