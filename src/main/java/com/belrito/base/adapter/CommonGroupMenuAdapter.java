package com.belrito.base.adapter;

import android.app.Activity;

/** The side menu's groups; its items open screens from activity. */
public class CommonGroupMenuAdapter {
    public final Activity activity;

    public CommonGroupMenuAdapter(Activity activity) {
        this.activity = activity;
    }
}
