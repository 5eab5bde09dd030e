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
        signUpButton.setOnClickListener(v -> signUp());
    }

    /**
     * Asks the shop to create the customer (customerCreate, CallbackDispatcher kind 20). Created,
     * the sign-up is recorded and goes on (SignUpRunnable); refused, the shop's error shows.
     */
    public void signUp() {
        signUpButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        com.shopify.buy3.b_2.r6_2 mutation = com.shopify.buy3.b_2.a(com.belrito.base.util.AppUtils.getQueryDirectives(),
                new callbacks.CallbackDispatcher(new com.shopify.buy3.b_2.m3_2(emailText.getText().toString().trim(), passwordText.getText().toString())));
        com.belrito.BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new app.handlers.MutationResultHandler(mutation, (success, data) -> {
            if (success) {
                runOnUiThread(new app.callback.SignUpRunnable(this, 1));
                return;
            }
            runOnUiThread(() -> {
                new app.callback.SignUpRunnable(this, 0).run();
                new app.checkout.AlertDialogBuilder(this).showMessage(data.length > 0 && data[0] != null ? String.valueOf(data[0])
                        : getString(app.R.string.ann_error_has_occured), null, null, true);
            });
        }, 20));
    }
}
