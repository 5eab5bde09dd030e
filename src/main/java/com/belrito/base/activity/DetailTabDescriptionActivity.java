package com.belrito.base.activity;

/** A product's description tab shown as a screen of its own. */
public class DetailTabDescriptionActivity extends BelritoBaseActivity {
}
