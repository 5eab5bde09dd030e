package com.belrito.base.activity;

/** The product customiser for a chosen variant ("productId", "chooseVariant" extras). */
public class CustomizeProductDetailActivity extends BelritoBaseActivity {
}
