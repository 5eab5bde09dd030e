package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import extractors.ExtractorsProvider;
import extractors.ExtractorsProviderDefaults;

import java.util.Map;

import listeners.ListenerList;

import versions.VersionComponent;

public final class h_2 implements Interpolator, VersionComponent.VersionExtractor, ExtractorsProvider, ListenerList.Event {

    public static final h_2 i = new h_2(0);

    public static final h_2 j = new h_2(1);

    public static final h_2 k = new h_2(3);

    public static final h_2 l = new h_2(4);

    public final int a;

    public h_2(int kind) {
        a = kind;
    }

    @Override
    public final String extract(Object obj) {
        // The argument must be a Context. A null info gives an empty string, and no API level
        // check is needed for targetSdkVersion.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

    @Override
    public final Extractor[] createExtractors() {
        // Only AMR is offered, with extractor flags 0.
        return new Extractor[]{new AmrExtractor(0)};
    }

    @Override
    public final Extractor[] createExtractorsForUri(Uri uri, Map map) {
        // URI-specific creation defers to the shared defaults, passing this provider.
        return ExtractorsProviderDefaults.createExtractorsForUri(this, uri, map);
    }

    @Override
    public final float getInterpolation(float f) {
        return Transition.g(f);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.c_2) obj).a();
    }
}
