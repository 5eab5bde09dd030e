package app.bundle.adapters;

import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.b0_2;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.common.collect.j0_2;
import com.google.common.collect.r_2;
import com.belrito.base.activity.CommonLoginActivity;

import app.handlers.DataCallback;

import extraction.ExtractorFactories;
import extraction.ExtractorFactory;

import formats.FormatExtractor;

import java.util.Map;

import transport.Encoding;

import util.BundleUtil;

public final class ExtractorBundleAdapter implements EventStore.Function, com.google.android.exoplayer2.f_2.a_2, ExtractorFactory, DataCallback, RequestQueue.RequestFilter {
    public static final ExtractorBundleAdapter TYPE_TWO = new ExtractorBundleAdapter(2);
    public static final ExtractorBundleAdapter TYPE_THREE = new ExtractorBundleAdapter(3);
    public static final ExtractorBundleAdapter TYPE_ELEVEN = new ExtractorBundleAdapter(11);
    public final int type;

    @Override
    public void deliver(boolean result, Object[] values) {
        int state = CommonLoginActivity.loginState;
    }

    @Override
    public Object apply(Object input) {
        Throwable cause = (Throwable) input;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Never returns. The input must be a Throwable, kept as the cause of the lock-free open
        // failure.
        throw new SynchronizationException("Timed out while trying to open db.", cause);
    }

    @Override
    public boolean apply(Request request) {
        // Matches every request, so used as a Volley filter it selects all of them.
        return true;
    }

    @Override
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        com.google.android.exoplayer2.f_2.a_2 windowCreator = b0_2.d_2.B;
        int index = 0;
        // Windows and periods are read from separate keys. Each missing list is handled by b0_2.a,
        // not here.
        r_2 windows = b0_2.a(windowCreator, BundleUtil.read(bundle, b0_2.s(0)));
        r_2 periods = b0_2.a(b0_2.b_2.o, BundleUtil.read(bundle, b0_2.s(1)));
        int[] intArray = bundle.getIntArray(b0_2.s(2));
        if (intArray == null) {
            // Without stored indices, use the natural window order.
            int size = ((j0_2) windows).k;
            // Example: if k is 3, indices becomes {0, 1, 2}.
            int[] indices = new int[size];
            while (index < size) {
                indices[index] = index;
                index++;
            }
            intArray = indices;
        }
        // A stored index array is passed as is. Its length is not checked against the window count
        // here.
        return new b0_2.c_2(windows, periods, intArray);
    }

    @Override
    public Extractor[] createExtractors() {
        // A fresh one-element array is returned on every call, so a caller may modify it without
        // affecting later calls.
        Extractor[] extractors = new Extractor[1];
        extractors[0] = new FormatExtractor();
        return extractors;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.create(this, uri, map);
    }

    public ExtractorBundleAdapter(int type) {
        this.type = type;
    }

}
