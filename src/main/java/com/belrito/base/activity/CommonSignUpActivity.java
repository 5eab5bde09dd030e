package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrito.base.R;

/** The sign-up screen ("from" extra: the screen that asked for an account, as "basket" or "loyalty"). */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public String from;
    public EditText emailText;
    public EditText passwordText;
    public View signUpButton;
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        from = bundle.getString("from");
        emailText = findViewById(R.id.emailText);
        passwordText = findViewById(R.id.passwordText);
        signUpButton = findViewById(R.id.signUpBtn);
        progressLayout = findViewById(R.id.progressLayout);
    }
}
