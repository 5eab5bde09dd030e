package com.belrito.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens: the extras it was opened with and a main-thread handler. */
public class BelritoBaseActivity extends AppCompatActivity {
    /** The extras of the opening intent; empty when it had none. */
    public Bundle bundle = new Bundle();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /** The screen that starts the next one. */
    public Activity getCurrentActivity() {
        return this;
    }
}
