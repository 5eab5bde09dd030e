package com.belrito.base.activity;

/** The tracking information of an order. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
}
