package app.bundle.adapters;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.exoplayer2.c0_2;
import com.uxcam.internals.dq;
import com.uxcam.internals.ga_2;

import java.util.Objects;

import tracks.TrackGroup;

import transport.Encoding;

import util.BundleableUtil;

/**
 * The constructor argument is discarded, so both constants behave the same.
 */
public final class ModelBundleAdapter implements EventStore.Function, com.google.android.exoplayer2.f_2.a_2, com.shopify.buy3.b_2.p5_2, com.shopify.buy3.b_2.e_2, dq.aa_2 {
    public static final ModelBundleAdapter TYPE_ONE = new ModelBundleAdapter(1);
    public static final ModelBundleAdapter TYPE_ELEVEN = new ModelBundleAdapter(11);

    @Override
    public void a(final Bitmap screenShotUri) {
        ga_2.b(screenShotUri);
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor)input;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Only the first column of the next row is read. An empty cursor yields null, not 0, so
        // callers must handle null.
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    @Override
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        com.google.android.exoplayer2.f_2.a_2<c0_2.a_2> creator = c0_2.a_2.l;
        TrackGroup trackGroup = BundleableUtil.fromNullableBundle(TrackGroup.CREATOR, bundle.getBundle(c0_2.a_2.a(0)));
        // The track group is required: a null result throws NullPointerException here, before any
        // array is read.
        Objects.requireNonNull(trackGroup);
        // The int key defaults to -1 when absent.
        return new c0_2.a_2(trackGroup, com.google.common.base.d_2.a(bundle.getIntArray(c0_2.a_2.a(1)), new int[trackGroup.length]), bundle.getInt(c0_2.a_2.a(2), -1), com.google.common.base.d_2.a(bundle.getBooleanArray(c0_2.a_2.a(3)), new boolean[trackGroup.length]));
    }

    public ModelBundleAdapter(int type) {
    }
}
