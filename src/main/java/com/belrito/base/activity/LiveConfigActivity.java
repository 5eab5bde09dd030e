package com.belrito.base.activity;

/** The previewer's screen that switches back to the shop's live configuration. */
public class LiveConfigActivity extends BelritoBaseActivity {
    public static final int DEFAULT_STATE = 0;
}
