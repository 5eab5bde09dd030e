package androidx.constraintlayout.core.state;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.share.model.SharePhoto;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.belrito.BelritoApplication;

import com.facebook.internal.Utility;
import com.facebook.internal.FeatureManager;


import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

import com.google.android.exoplayer2.util.ListenerSet;

import com.facebook.FacebookSdk;

import com.facebook.share.internal.OpenGraphJSONUtility;

import com.facebook.appevents.aam.MetadataIndexer;

import com.google.firebase.platforminfo.LibraryVersionComponent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current checkout's query (INSTANCE), in a class that also serves several single-method
 * library callbacks.
 */
public final class e_2 implements Interpolator, FeatureManager.Callback, OpenGraphJSONUtility.PhotoJSONProcessor, LibraryVersionComponent.VersionExtractor, ExtractorsFactory, Bundleable.Creator, ListenerSet.Event, OnFailureListener, com.shopify.buy3.b_2.r8_2 {

    /**
     * Each instance only stores its kind; no method here reads it, so all instances behave
     * the same.
     */
    public static final e_2 INSTANCE = new e_2(0);

    public static final e_2 j = new e_2(1);

    public static final e_2 k = new e_2(2);

    public static final e_2 l = new e_2(3);

    public static final e_2 m = new e_2(4);

    public static final e_2 n = new e_2(5);

    public static final e_2 o = new e_2(6);

    public static final e_2 p = new e_2(7);

    public static final e_2 q = new e_2(17);

    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final String extract(Object obj) {
        // The argument must be a Context; any other type throws ClassCastException.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices and a null info
        // both give an empty string.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(applicationInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public final Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor(0)};
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        boolean windowColorSet = false;
        CharSequence text = bundle.getCharSequence(Util.intToStringMaxRadix(0));
        Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Util.intToStringMaxRadix(1));
        Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Util.intToStringMaxRadix(2));
        Bitmap bitmap = (Bitmap) bundle.getParcelable(Util.intToStringMaxRadix(3));
        int lineType;
        float line;
        // Line and line type are read as a pair. If either key is missing, both take the unset
        // markers (Integer.MIN_VALUE and -Float.MAX_VALUE), so a half-stored pair is never used.
        if (!bundle.containsKey(Util.intToStringMaxRadix(4)) || !bundle.containsKey(Util.intToStringMaxRadix(5))) {
            lineType = Integer.MIN_VALUE;
            line = -3.4028235E38f;
        } else {
            line = bundle.getFloat(Util.intToStringMaxRadix(4));
            lineType = bundle.getInt(Util.intToStringMaxRadix(5));
        }
        int lineAnchor = bundle.containsKey(Util.intToStringMaxRadix(6)) ? bundle.getInt(Util.intToStringMaxRadix(6)) : Integer.MIN_VALUE;
        float position = bundle.containsKey(Util.intToStringMaxRadix(7)) ? bundle.getFloat(Util.intToStringMaxRadix(7)) : -3.4028235E38f;
        int positionAnchor = bundle.containsKey(Util.intToStringMaxRadix(8)) ? bundle.getInt(Util.intToStringMaxRadix(8)) : Integer.MIN_VALUE;
        float textSize;
        int textSizeType;
        // Text size follows the same pairing rule, with key 10 holding the size and key 9 its
        // type.
        if (bundle.containsKey(Util.intToStringMaxRadix(10)) && bundle.containsKey(Util.intToStringMaxRadix(9))) {
            textSize = bundle.getFloat(Util.intToStringMaxRadix(10));
            textSizeType = bundle.getInt(Util.intToStringMaxRadix(9));
        } else {
            textSizeType = Integer.MIN_VALUE;
            textSize = -3.4028235E38f;
        }
        float size = bundle.containsKey(Util.intToStringMaxRadix(11)) ? bundle.getFloat(Util.intToStringMaxRadix(11)) : -3.4028235E38f;
        float bitmapHeight = bundle.containsKey(Util.intToStringMaxRadix(12)) ? bundle.getFloat(Util.intToStringMaxRadix(12)) : -3.4028235E38f;
        int windowColor;
        boolean hasWindowColor;
        // With no stored window colour, the value falls back to -16777216 (0xFF000000) and the
        // colour counts as absent.
        if (bundle.containsKey(Util.intToStringMaxRadix(13))) {
            windowColor = bundle.getInt(Util.intToStringMaxRadix(13));
            hasWindowColor = true;
        } else {
            windowColor = -16777216;
            hasWindowColor = false;
        }
        // windowColorSet is true only when the stored flag is true and a colour key was present.
        if (bundle.getBoolean(Util.intToStringMaxRadix(14), false)) {
            windowColorSet = hasWindowColor;
        }
        int verticalType = bundle.containsKey(Util.intToStringMaxRadix(15)) ? bundle.getInt(Util.intToStringMaxRadix(15)) : Integer.MIN_VALUE;
        // Shear defaults to 0 rather than to the unset marker used by the other floats.
        float shearDegrees = bundle.containsKey(Util.intToStringMaxRadix(16)) ? bundle.getFloat(Util.intToStringMaxRadix(16)) : 0.0f;
        Cue.Builder builder = new Cue.Builder().setText(text).setTextAlignment(textAlignment).setMultiRowAlignment(multiRowAlignment)
                .setBitmap(bitmap).setLine(line, lineType).setLineAnchor(lineAnchor).setPosition(position).setPositionAnchor(positionAnchor)
                .setTextSize(textSize, textSizeType).setSize(size).setBitmapHeight(bitmapHeight).setVerticalType(verticalType).setShearDegrees(shearDegrees);
        return windowColorSet ? builder.setWindowColor(windowColor).build() : builder.build();
    }

    @Override
    public final JSONObject toJSONObject(SharePhoto sharePhoto) {
        Uri uri = sharePhoto.getImageUrl();
        // Only web URIs are accepted. Any other URI, including null if Utility rejects it,
        // throws FacebookException.
        if (Utility.isWebUri(uri)) {
            try {
                // A JSONException from put is wrapped, so callers see only FacebookException.
                return new JSONObject().put("url", String.valueOf(uri));
            } catch (JSONException exception) {
                throw new FacebookException("Unable to attach images", exception);
            }
        }
        throw new FacebookException("Only web images may be used in OG objects shared via the web dialog");
    }

    @Override
    public final void onCompleted(boolean enabled) {
        // The library's own step: unless its CrashShield marks it as crashing, the metadata
        // indexing starts on the SDK's executor; an Exception from scheduling is swallowed.
        if (enabled) {
            MetadataIndexer.enable();
        }
    }

    @Override
    public final void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        // Each listener gets its own new exception instance, built from the arguments 1 and 1003
        // as given.
        listener.onPlayerError(ExoPlaybackException.createForUnexpected(new ExoTimeoutException(1), 1003));
    }

    @Override
    public final void j(com.shopify.buy3.b_2.q8_2 query) {
        // Requires BelritoApplication.instance.currentCheckout to be non-null, because its id is
        // read here.
        query.e(BelritoApplication.instance.currentCheckout.getId(), NodeFields.CHECKOUT);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Only an ApiException is logged under the tag PlaceReq; other failures skip the log.
        if (exc instanceof ApiException) {
            ApiException apiException = (ApiException) exc;
            StringBuilder message = android.support.v4.media.LineBuilder.start("Place not found: ");
            message.append(exc.getMessage());
            Log.e("PlaceReq", message.toString());
            apiException.getStatusCode();
        }
        // The session token is replaced after every failure, whatever its type.
        BelritoApplication.instance.autocompleteSessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final float getInterpolation(float f) {
        return Transition.getInterpolator(Transition.BOUNCE, null).getInterpolation(f);
    }
}
