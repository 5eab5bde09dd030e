/*
 * Gives one object four unrelated single-method callbacks: a target SDK version extractor, an
 * extractor factory that yields one AMR extractor, an overshoot interpolator, and a player event
 * that reports the first rendered frame. The shared instances i, j, k and l differ only in kind,
 * which no method reads, so they behave the same and the calls need no order.
 */
package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryCallbacks implements Interpolator, LibraryVersionComponent.VersionExtractor, ExtractorsFactory, ListenerSet.Event {

    public static final LibraryCallbacks i = new LibraryCallbacks(0);

    public static final LibraryCallbacks j = new LibraryCallbacks(1);

    public static final LibraryCallbacks k = new LibraryCallbacks(3);

    public static final LibraryCallbacks l = new LibraryCallbacks(4);

    public final int kind;

    public LibraryCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final String extract(Object obj) {
        // obj must be a Context, or the cast throws ClassCastException.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        // A null ApplicationInfo gives an empty string instead of a version.
        return "";
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new AmrExtractor(0)};
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // URI-specific creation defers to the factory default, which ignores the URI.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final float getInterpolation(float f) {
        // The interpolator is fetched from Transition on every call, and the result is its
        // overshoot curve value at f.
        return Transition.getInterpolator(Transition.OVERSHOOT, null).getInterpolation(f);
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }
}
