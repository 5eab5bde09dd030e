/*
 * Shared constant adapters rebuild a Timeline.Window from a Bundle and rank MediaCodecInfo
 * decoders by name. They also act as a no-op delivery callback and as a function that always
 * throws a SynchronizationException wrapping the given Throwable. In fromBundle, the optional
 * nested bundles for the media item and the live configuration are decoded only when present.
 * Every other field takes a fixed default when its key is missing. No instance keeps any state,
 * because the constructor discards its argument.
 */
package app.bundle.adapters;

import android.os.Bundle;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.util.Util;

import app.handlers.DataCallback;


public final class MixedBundleAdapter implements EventStore.Function, Bundleable.Creator, DataCallback {
    public static final MixedBundleAdapter TYPE_ONE = new MixedBundleAdapter(1);
    public static final MixedBundleAdapter TYPE_TWO = new MixedBundleAdapter(2);
    public static final MixedBundleAdapter TYPE_TEN = new MixedBundleAdapter(10);

    @Override
    public void deliver(boolean result, Object[] values) {
    }

    @Override
    public Object apply(Object input) {
        Throwable cause = (Throwable) input;
        // This method never returns normally. The input must be a Throwable, which becomes the
        // cause of the thrown exception.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }

    // Ranks software decoders first and the raw MTK audio decoder last below API 26.
    public int rankDecoder(Object input) {
        MediaCodecInfo codecInfo = (MediaCodecInfo) input;
        String name = codecInfo.name;
        // Example: "OMX.google.aac.decoder" gives 1, "OMX.MTK.AUDIO.DECODER.RAW" gives -1 when
        // SDK_INT is 25 but 0 on 26 or later, and any other name gives 0. The codec name must be
        // non-null.
        return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 : (Util.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        MediaItem item;
        // When the nested bundle is absent, the window gets a null media item instead of failing.
        Bundle itemBundle = bundle.getBundle(Util.intToStringMaxRadix(1));
        if (itemBundle != null) {
            item = MediaItem.CREATOR.fromBundle(itemBundle);
        } else {
            item = null;
        }
        // The three time values each default to -9223372036854775807L when absent. Default
        // position, first index, last index and position in first period default to 0.
        long presentationStartTime = bundle.getLong(Util.intToStringMaxRadix(2), -9223372036854775807L);
        long windowStartTime = bundle.getLong(Util.intToStringMaxRadix(3), -9223372036854775807L);
        long elapsedOffset = bundle.getLong(Util.intToStringMaxRadix(4), -9223372036854775807L);
        boolean seekable = bundle.getBoolean(Util.intToStringMaxRadix(5), false);
        boolean dynamic = bundle.getBoolean(Util.intToStringMaxRadix(6), false);
        Bundle configBundle = bundle.getBundle(Util.intToStringMaxRadix(7));
        MediaItem.LiveConfiguration liveConfig = null;
        if (configBundle != null) {
            liveConfig = MediaItem.LiveConfiguration.CREATOR.fromBundle(configBundle);
        }
        boolean placeholder = bundle.getBoolean(Util.intToStringMaxRadix(8), false);
        long defaultPosition = bundle.getLong(Util.intToStringMaxRadix(9), 0L);
        long duration = bundle.getLong(Util.intToStringMaxRadix(10), -9223372036854775807L);
        int firstIndex = bundle.getInt(Util.intToStringMaxRadix(11), 0);
        int lastIndex = bundle.getInt(Util.intToStringMaxRadix(12), 0);
        long positionInFirst = bundle.getLong(Util.intToStringMaxRadix(13), 0L);
        Timeline.Window window = new Timeline.Window();
        // Every restored window gets SINGLE_WINDOW_UID and a null manifest, because neither the
        // uid nor the manifest is read from the bundle.
        window.set(Timeline.Window.SINGLE_WINDOW_UID, item, null, presentationStartTime, windowStartTime, elapsedOffset, seekable, dynamic, liveConfig, defaultPosition, duration, firstIndex, lastIndex, positionInFirst);
        // placeholder is not among the arguments of set(...), so it is assigned on the window after
        // the call.
        window.isPlaceholder = placeholder;
        return window;
    }

    /**
     * The type argument is ignored, so the three constants behave identically.
     */
    public MixedBundleAdapter(int type) {
    }
}
