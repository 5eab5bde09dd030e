package com.belrito.base.util;

import android.util.Log;

/**
 * Shop analytics: category views and started checkouts. The outside analytics services cannot run
 * here, so events are written to the log.
 */
public final class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void trackCategoryView(String categoryId, String name) {
        Log.d(TAG, "category " + categoryId + " " + name);
    }

    public void trackCheckout(String checkoutId, int itemCount, String amount, String currency) {
        Log.d(TAG, "checkout " + checkoutId + " items=" + itemCount + " " + amount + " " + currency);
    }
}
