package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

/** The native checkout: its steps (shipping, payment) run as fragments under a loading view. */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = new ProgressBar(this);
        setContentView(loadingView);
    }
}
