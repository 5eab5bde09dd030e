/*
 * Shows an e-mail field, kept public as emailEditText, and hands the send button's clicks to a
 * ClickDispatcher built with this activity.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.belrito.base.R;

import app.dispatch.ClickDispatcher;

/** Sends the shop's password-reset e-mail to the address entered. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public EditText emailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        emailEditText = findViewById(R.id.emailEditText);
        findViewById(R.id.sendBtn).setOnClickListener(new ClickDispatcher(this));
    }
}
