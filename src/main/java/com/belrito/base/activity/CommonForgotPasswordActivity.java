package com.belrito.base.activity;

import android.widget.EditText;

/** Sends the shop's password-reset e-mail to the address entered. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public EditText emailEditText;
}
