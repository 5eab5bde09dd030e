package com.belrito.base.activity;

import android.widget.TextView;

/** Chooses a product's variant and the quantity to add to the basket. */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public TextView quantityText;
}
