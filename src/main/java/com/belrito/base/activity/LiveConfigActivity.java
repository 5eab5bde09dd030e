package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;

import com.belrito.base.R;

import app.callback.ConfirmRunnable;
import app.checkout.AlertDialogBuilder;
import app.checkout.AnswerCallback;
import app.tasks.CallbackTask;

/**
 * The previewer's screen that switches back to the shop's live configuration: its button asks
 * first (ConfirmRunnable answers YES, then ConfigRunnable switches); leaving the screen switches
 * at once (androidx.constraintlayout.helper.widget.RunnableDispatcher).
 */
public class LiveConfigActivity extends BelritoBaseActivity implements AnswerCallback {
    public static final int DEFAULT_STATE = 0;
    /** The screen as the context of its steps. */
    public final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_config);
        findViewById(R.id.liveConfigBtn).setOnClickListener(v -> new AlertDialogBuilder(this).showConfirmation(null,
                getString(R.string.account_live_config), new ConfirmRunnable(this, 0), getString(R.string.account_yes), getString(R.string.account_no)));
    }

    @Override
    public void onAnswer(String answer) {
        if ("YES".equals(answer)) {
            getHandler().post(new CallbackTask(new ConfigRunnable(this)));
        }
    }

    @Override
    public void onBackPressed() {
        getHandler().post(new androidx.constraintlayout.helper.widget.RunnableDispatcher(this));
    }

    /** The step that switches back to the live configuration. */
    public static final class ConfigRunnable {
        public final LiveConfigActivity outer;

        public ConfigRunnable(LiveConfigActivity outer) {
            this.outer = outer;
        }
    }
}
