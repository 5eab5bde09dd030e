package androidx.constraintlayout.core.state;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;

import app.handlers.CheckoutFields;
import app.handlers.ProductFields;

import app.checkout.BooleanCallback;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/** Nodes asked for by id, each read as a product (INSTANCE); the class also serves several library callbacks. */
public final class g_2 implements Interpolator, ExtractorsFactory, BooleanCallback, com.shopify.buy3.b_2.v6_2 {

    public static final g_2 i = new g_2(0);

    public static final g_2 j = new g_2(2);

    public static final g_2 INSTANCE = new g_2(10);

    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void g(com.shopify.buy3.b_2.u6_2 query) {
        // Kind 3 uses CheckoutFields via d. Every other kind, including 0, 2 and 10 of the
        // shared instances, uses ProductFields via e.
        switch (kind) {
            case 3:
                query.d(new CheckoutFields());
                return;
            default:
                query.e(new ProductFields());
                return;
        }
    }

    @Override
    public final void onResult(boolean result) {
        // The boolean result is ignored.
    }

    @Override
    public final Extractor[] createExtractors() {
        // Returns the default extractor set, unlike the single-format providers.
        return new DefaultExtractorsFactory().createExtractors();
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public final float getInterpolation(float f) {
        return Transition.getInterpolator(Transition.EASE_IN_OUT, null).getInterpolation(f);
    }
}
