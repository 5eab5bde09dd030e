package com.belrito.base.activity;

/** The basket. */
public class CommonBasketActivity extends BelritoBaseActivity {
}
