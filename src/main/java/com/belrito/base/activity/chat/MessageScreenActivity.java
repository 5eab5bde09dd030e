package com.belrito.base.activity.chat;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

/** The chat with the shop, opened from a product ("productId", "type" extras). */
public class MessageScreenActivity extends BelritoBaseActivity {
    /** Shows that the shop is there (activated) or not. */
    public View indicatorView;
}
