package app.bundle.adapters;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;


import app.handlers.ProductFields;

import app.checkout.CheckoutCallback;

import app.callback.UiRunnable;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Util;

public final class PageInfoSerializer implements EventStore.Function, Bundleable.Creator, Id3Decoder.FramePredicate, CheckoutCallback, com.shopify.buy3.b_2.z7_2 {
    public static final PageInfoSerializer TYPE_ZERO = new PageInfoSerializer(0);
    public static final PageInfoSerializer TYPE_TWO = new PageInfoSerializer(2);
    public static final PageInfoSerializer TYPE_THREE = new PageInfoSerializer(3);
    public static final PageInfoSerializer TYPE_ELEVEN = new PageInfoSerializer(11);
    public final int type;

    @Override
    public void onComplete(boolean result) {
        if (result) {
            // Posts to the main looper so UiRunnable runs on the UI thread whatever thread calls
            // back. Nothing is posted when result is false.
            new Handler(Looper.getMainLooper()).post(UiRunnable.INSTANCE);
        }
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        // Rejects every input, whatever the version and ids.
        return false;
    }

    @Override
    public Object apply(Object input) {
        // Advances the cursor one row: true while a row remains, false once the cursor is
        // exhausted or empty.
        return Boolean.valueOf(((Cursor)input).moveToNext());
    }

    @Override
    public void a(final com.shopify.buy3.b_2.y7_2 query) {
        query.b("pageInfo");
        query.a.append('{');
        query.a.append("hasNextPage");
        query.a.append('}');
        query.b("edges");
        query.a.append('{');
        // builder is the same StringBuilder as query.a, so appends through either name land in one
        // text. Every '{' opened after pageInfo, edges and node needs its matching '}' below, or
        // the query text is unbalanced.
        final StringBuilder builder = query.a;
        builder.append("cursor");
        final ProductFields definition = new ProductFields();
        // The comma separates the cursor field from the node selection inside edges.
        builder.append(',');
        builder.append("node");
        builder.append('{');
        // Node fields are written through a wrapper around the same builder, between the node
        // braces.
        definition.a(new com.shopify.buy3.b_2.g8_2(builder));
        builder.append('}');
        query.a.append('}');
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int contentType;
        if (bundle.containsKey(Util.intToStringMaxRadix(0))) {
            contentType = bundle.getInt(Util.intToStringMaxRadix(0));
        } else {
            contentType = 0;
        }
        int flags = 0;
        if (bundle.containsKey(Util.intToStringMaxRadix(1))) {
            flags = bundle.getInt(Util.intToStringMaxRadix(1));
        }
        // containsKey is needed for usage and capturePolicy because getInt without a default
        // returns 0 for a missing key, not 1. Absent keys give contentType 0, flags 0, usage 1,
        // capturePolicy 1.
        int usage = 1;
        if (bundle.containsKey(Util.intToStringMaxRadix(2))) {
            usage = bundle.getInt(Util.intToStringMaxRadix(2));
        }
        int capturePolicy = 1;
        if (bundle.containsKey(Util.intToStringMaxRadix(3))) {
            capturePolicy = bundle.getInt(Util.intToStringMaxRadix(3));
        }
        return new AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage).setAllowedCapturePolicy(capturePolicy).build();
    }

    public PageInfoSerializer(int type) {
        this.type = type;
    }
}
