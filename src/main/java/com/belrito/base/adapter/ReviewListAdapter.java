package com.belrito.base.adapter;

import android.content.Context;

/** The rows of a product's reviews. */
public class ReviewListAdapter {
    public final Context context;

    public ReviewListAdapter(Context context) {
        this.context = context;
    }
}
