package app.bundle.adapters;

import android.database.Cursor;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.exoplayer2.b0_2.b_2;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.belrito.base.activity.CommonLoginActivity;

import ads.AdStateCreator;

import app.handlers.DataCallback;

import transport.Encoding;

public final class AdStateBundleAdapter implements EventStore.Function, com.google.android.exoplayer2.f_2.a_2, DataCallback, com.shopify.buy3.b_2.e_2, RequestQueue.RequestFilter {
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
                int state = CommonLoginActivity.loginState;
                return;
            default:
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        Long value;
        Cursor cursor = (Cursor)input;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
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
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        int windowIndex = bundle.getInt(b_2.f(0), 0);
        // duration defaults to Long.MIN_VALUE + 1 when absent, while windowIndex and
        // positionInWindow default to 0.
        long duration = bundle.getLong(b_2.f(1), -9223372036854775807L);
        long positionInWindow = bundle.getLong(b_2.f(2), 0L);
        // getBoolean without a default reads false when the key is missing.
        boolean placeholder = bundle.getBoolean(b_2.f(3));
        Bundle stateBundle = bundle.getBundle(b_2.f(4));
        // Without a stored state bundle, the shared AdPlaybackState.n instance is used rather than
        // a newly built one.
        AdPlaybackState adPlaybackState = AdPlaybackState.n;
        if (stateBundle != null) {
            adPlaybackState = (AdPlaybackState) ((AdStateCreator) AdPlaybackState.p).f(stateBundle);
        }
        b_2 period = new b_2();
        period.g(null, null, windowIndex, duration, positionInWindow, adPlaybackState, placeholder);
        return period;
    }

    public AdStateBundleAdapter(int type) {
        this.type = type;
    }
}
