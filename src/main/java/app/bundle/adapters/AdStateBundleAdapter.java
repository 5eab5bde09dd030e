package app.bundle.adapters;

import android.database.Cursor;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Util;

import app.handlers.DataCallback;


public final class AdStateBundleAdapter implements EventStore.Function, Bundleable.Creator, DataCallback, com.shopify.buy3.b_2.e_2, RequestQueue.RequestFilter {
    public static final AdStateBundleAdapter TYPE_ONE = new AdStateBundleAdapter(1);
    public static final AdStateBundleAdapter TYPE_TWO = new AdStateBundleAdapter(2);
    public static final AdStateBundleAdapter TYPE_TEN = new AdStateBundleAdapter(10);
    public static final AdStateBundleAdapter TYPE_ELEVEN = new AdStateBundleAdapter(11);
    public final int type;

    @Override
    public void deliver(boolean result, Object[] values) {
        // Only type 2 takes its own branch, and it delivers nothing. Every type returns without
        // using result or values.
        switch (this.type) {
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        Long value;
        Cursor cursor = (Cursor)input;
        // Unlike the adapter that returns null, an empty cursor here yields 0L, so the result is
        // never null.
        if (cursor.moveToNext()) {
            value = Long.valueOf(cursor.getLong(0));
        } else {
            value = Long.valueOf(0L);
        }
        return value;
    }

    @Override
    public boolean apply(Request request) {
        // Matches every request, so passing this to RequestQueue.cancelAll cancels everything
        // queued.
        return true;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int windowIndex = bundle.getInt(Util.intToStringMaxRadix(0), 0);
        // duration defaults to Long.MIN_VALUE + 1 when absent, while windowIndex and
        // positionInWindow default to 0.
        long duration = bundle.getLong(Util.intToStringMaxRadix(1), -9223372036854775807L);
        long positionInWindow = bundle.getLong(Util.intToStringMaxRadix(2), 0L);
        // getBoolean without a default reads false when the key is missing.
        boolean placeholder = bundle.getBoolean(Util.intToStringMaxRadix(3));
        Bundle stateBundle = bundle.getBundle(Util.intToStringMaxRadix(4));
        // Without a stored state bundle, the shared AdPlaybackState.NONE instance is used rather than
        // a newly built one.
        AdPlaybackState adPlaybackState = AdPlaybackState.NONE;
        if (stateBundle != null) {
            adPlaybackState = AdPlaybackState.CREATOR.fromBundle(stateBundle);
        }
        Timeline.Period period = new Timeline.Period();
        period.set(null, null, windowIndex, duration, positionInWindow, adPlaybackState, placeholder);
        return period;
    }

    public AdStateBundleAdapter(int type) {
        this.type = type;
    }
}
