package com.belrito.base.activity.chat;

import com.belrito.base.activity.BelritoBaseActivity;

/** The chat with the shop, opened from a product ("productId", "type" extras). */
public class MessageScreenActivity extends BelritoBaseActivity {
}
