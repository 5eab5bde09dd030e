package com.belrito.base.adapter;

import android.content.Context;

/** The rows of a product's reviews. */
public class ReviewListAdapter {
    /** The ids of the reviews the customer has voted on, in every list. */
    public static final java.util.Set<String> votedReviewIds = new java.util.HashSet<>();
    public final Context context;

    public ReviewListAdapter(Context context) {
        this.context = context;
    }
}
