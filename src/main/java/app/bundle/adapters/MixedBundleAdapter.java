package app.bundle.adapters;

import android.os.Bundle;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.exoplayer2.b0_2.d_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.p_2;
import com.belrito.base.service.FirebaseMessageService;

import app.handlers.DataCallback;

import app.tasks.ItemCreator;

import creators.ConfigurationCreator;

import java.util.regex.Pattern;

import transport.Encoding;

import util.Platform;

/**
 * The constructor argument is not stored, so TYPE_ONE, TYPE_TWO and TYPE_TEN behave identically.
 */
public final class MixedBundleAdapter implements EventStore.Function, com.google.android.exoplayer2.f_2.a_2, MediaCodecUtil.f_2, DataCallback {
    public static final MixedBundleAdapter TYPE_ONE = new MixedBundleAdapter(1);
    public static final MixedBundleAdapter TYPE_TWO = new MixedBundleAdapter(2);
    public static final MixedBundleAdapter TYPE_TEN = new MixedBundleAdapter(10);

    @Override
    public void deliver(boolean result, Object[] values) {
        int count = FirebaseMessageService.messageCount;
    }

    @Override
    public Object apply(Object input) {
        // Never returns. The input must be a Throwable, and it is kept as the cause so its stack
        // trace survives.
        Throwable cause = (Throwable) input;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }

    // Ranks software decoders first and the raw MTK audio decoder last below API 26.
    @Override
    public int e(Object input) {
        com.google.android.exoplayer2.mediacodec.d_2 codecInfo = (com.google.android.exoplayer2.mediacodec.d_2) input;
        Pattern pattern = MediaCodecUtil.a;
        String name = codecInfo.a;
        // Example: "OMX.google.aac.decoder" scores 1 on any API level. "OMX.MTK.AUDIO.DECODER.RAW"
        // scores -1 only when SDK_INT is 25 or lower, and 0 from 26 on. A null name throws
        // NullPointerException.
        return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 : (Platform.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    @Override
    public com.google.android.exoplayer2.f_2 f(Bundle bundle) {
        p_2 item;
        // The nested item bundle is optional; without it the window gets a null item.
        Bundle itemBundle = bundle.getBundle(d_2.d(1));
        if (itemBundle != null) {
            item = (p_2) ((ItemCreator) p_2.m).f(itemBundle);
        } else {
            item = null;
        }
        // Absent time keys default to Long.MIN_VALUE + 1 rather than 0, so a missing time stays
        // distinguishable from a real zero. The position and index keys below default to 0
        // instead.
        long presentationStartTime = bundle.getLong(d_2.d(2), -9223372036854775807L);
        long windowStartTime = bundle.getLong(d_2.d(3), -9223372036854775807L);
        long elapsedOffset = bundle.getLong(d_2.d(4), -9223372036854775807L);
        boolean seekable = bundle.getBoolean(d_2.d(5), false);
        boolean dynamic = bundle.getBoolean(d_2.d(6), false);
        Bundle configBundle = bundle.getBundle(d_2.d(7));
        p_2.g_2 liveConfig = null;
        if (configBundle != null) {
            liveConfig = (p_2.g_2) ((ConfigurationCreator) p_2.g_2.n).f(configBundle);
        }
        boolean placeholder = bundle.getBoolean(d_2.d(8), false);
        long defaultPosition = bundle.getLong(d_2.d(9), 0L);
        long duration = bundle.getLong(d_2.d(10), -9223372036854775807L);
        int firstIndex = bundle.getInt(d_2.d(11), 0);
        int lastIndex = bundle.getInt(d_2.d(12), 0);
        long positionInFirst = bundle.getLong(d_2.d(13), 0L);
        d_2 window = new d_2();
        window.e(d_2.z, item, null, presentationStartTime, windowStartTime, elapsedOffset, seekable, dynamic, liveConfig, defaultPosition, duration, firstIndex, lastIndex, positionInFirst);
        // placeholder is not among the arguments of e(...), so it is assigned on the window after
        // the call.
        window.s = placeholder;
        return window;
    }

    public MixedBundleAdapter(int type) {
    }
}
