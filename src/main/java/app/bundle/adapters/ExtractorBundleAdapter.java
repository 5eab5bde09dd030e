/*
 * Shared constant adapters rebuild a Timeline.RemotableTimeline from a Bundle and supply a factory
 * that yields only an MP4 extractor. They also act as a no-op delivery callback, a request filter
 * that accepts everything, and a function that turns a Throwable into a thrown
 * SynchronizationException. In fromBundle, the window and period lists each come through a binder
 * and are decoded by fromBinder. A missing index array is replaced by the identity order over the
 * windows.
 */
package app.bundle.adapters;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.BundleListRetriever;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.util.BundleUtil;
import com.google.android.exoplayer2.util.BundleableUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import app.handlers.DataCallback;

import java.util.Map;


public final class ExtractorBundleAdapter implements EventStore.Function, Bundleable.Creator, ExtractorsFactory, DataCallback, RequestQueue.RequestFilter {
    public static final ExtractorBundleAdapter TYPE_TWO = new ExtractorBundleAdapter(2);
    public static final ExtractorBundleAdapter TYPE_THREE = new ExtractorBundleAdapter(3);
    public static final ExtractorBundleAdapter TYPE_ELEVEN = new ExtractorBundleAdapter(11);
    /**
     * Stored by the constructor but not read by any method of this class.
     */
    public final int type;

    @Override
    public void deliver(boolean result, Object[] values) {
    }

    @Override
    public Object apply(Object input) {
        // This method never returns normally. The input must be a Throwable, or the cast throws
        // ClassCastException; the Throwable becomes the cause of the thrown exception.
        Throwable cause = (Throwable) input;
        throw new SynchronizationException("Timed out while trying to open db.", cause);
    }

    @Override
    public boolean apply(Request request) {
        // Accepts every request, so a filtered operation applies to the whole queue.
        return true;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundleable.Creator windowCreator = Timeline.Window.CREATOR;
        int index = 0;
        // Windows and periods are read from separate keys. Each missing list is handled by
        // fromBinder, not here.
        ImmutableList windows = fromBinder(windowCreator, BundleUtil.getBinder(bundle, Util.intToStringMaxRadix(0)));
        ImmutableList periods = fromBinder(Timeline.Period.CREATOR, BundleUtil.getBinder(bundle, Util.intToStringMaxRadix(1)));
        // A stored array is used as it is, and its length is not checked against the number of
        // windows.
        int[] intArray = bundle.getIntArray(Util.intToStringMaxRadix(2));
        if (intArray == null) {
            // Without stored indices, use the natural window order.
            int size = windows.size();
            // Example: if size is 3, indices becomes {0, 1, 2}.
            int[] indices = new int[size];
            while (index < size) {
                indices[index] = index;
                index++;
            }
            intArray = indices;
        }
        return new Timeline.RemotableTimeline(windows, periods, intArray);
    }

    // A missing binder gives an empty list.
    private static ImmutableList fromBinder(Bundleable.Creator creator, IBinder binder) {
        // BundleListRetriever.getList pulls the list of bundles across the binder, and the creator
        // turns each bundle into one window or period in list order.
        return binder == null ? ImmutableList.of() : BundleableUtil.fromBundleList(creator, BundleListRetriever.getList(binder));
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new one-element array holding a fresh Mp4Extractor, so callers never
        // share extractor instances.
        Extractor[] extractors = new Extractor[1];
        extractors[0] = new Mp4Extractor();
        return extractors;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Delegates to the interface's default implementation and ignores the uri and map here.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    public ExtractorBundleAdapter(int type) {
        this.type = type;
    }

}
