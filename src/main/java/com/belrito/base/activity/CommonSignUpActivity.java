package com.belrito.base.activity;

/** The sign-up screen. */
public class CommonSignUpActivity extends BelritoBaseActivity {
}
