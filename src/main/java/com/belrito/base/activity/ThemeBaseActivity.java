package com.belrito.base.activity;

/** Base of the theme's main screens. */
public class ThemeBaseActivity extends BelritoBaseActivity {
}
