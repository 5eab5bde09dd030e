package app.bundle.adapters;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.MoreObjects;
import com.uxcam.internals.dq;
import com.uxcam.internals.ga_2;

import java.util.Objects;



/**
 * The constructor argument is discarded, so both constants behave the same.
 */
public final class ModelBundleAdapter implements EventStore.Function, Bundleable.Creator, com.shopify.buy3.b_2.p5_2, com.shopify.buy3.b_2.e_2, dq.aa_2 {
    public static final ModelBundleAdapter TYPE_ONE = new ModelBundleAdapter(1);
    public static final ModelBundleAdapter TYPE_ELEVEN = new ModelBundleAdapter(11);

    @Override
    public void a(final Bitmap screenShotUri) {
        ga_2.b(screenShotUri);
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor)input;
        // Only the first column of the next row is read. An empty cursor yields null, not 0, so
        // callers must handle null.
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundle groupBundle = bundle.getBundle(Util.intToStringMaxRadix(0));
        TrackGroup trackGroup = groupBundle == null ? null : TrackGroup.CREATOR.fromBundle(groupBundle);
        // The track group is required: a null result throws NullPointerException here, before any
        // array is read.
        Objects.requireNonNull(trackGroup);
        // The adaptive flag defaults to false when absent.
        return new Tracks.Group(trackGroup, bundle.getBoolean(Util.intToStringMaxRadix(4), false), MoreObjects.firstNonNull(bundle.getIntArray(Util.intToStringMaxRadix(1)), new int[trackGroup.length]), MoreObjects.firstNonNull(bundle.getBooleanArray(Util.intToStringMaxRadix(3)), new boolean[trackGroup.length]));
    }

    public ModelBundleAdapter(int type) {
    }
}
