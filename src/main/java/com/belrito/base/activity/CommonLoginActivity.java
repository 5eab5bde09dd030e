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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginButton = findViewById(R.id.loginBtn);
        progressLayout = findViewById(R.id.progressLayout);
        directCheckout = bundle.getBoolean("directCheckout", false);
        loginTarget = bundle.getString("type");
    }

    /** The login went through: the screen closes with RESULT_OK for the one that opened it. */
    public void proceed() {
        setResult(RESULT_OK);
        finish();
    }
}
