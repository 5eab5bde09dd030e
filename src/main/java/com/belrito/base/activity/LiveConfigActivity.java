package com.belrito.base.activity;

import android.content.Context;

/** The previewer's screen that switches back to the shop's live configuration. */
public class LiveConfigActivity extends BelritoBaseActivity {
    public static final int DEFAULT_STATE = 0;
    /** The screen as the context of its steps. */
    public final Context context = this;

    /** The step that switches back to the live configuration. */
    public static final class ConfigRunnable {
        public final LiveConfigActivity outer;

        public ConfigRunnable(LiveConfigActivity outer) {
            this.outer = outer;
        }
    }
}
