package app.tasks;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import com.facebook.internal.FeatureManager;
import com.facebook.appevents.iap.InAppPurchaseManager;

import java.util.List;

/**
 * Shared implementation of several callbacks; which one a caller uses depends on the instance.
 */
public final class ResponseHandler implements FeatureManager.Callback, Bundleable.Creator, Id3Decoder.FramePredicate, ComponentRegistrarProcessor,
Response.Listener, com.shopify.buy3.b_2.r3_2, com.shopify.buy3.b_2.r8_2
{

    public static final ResponseHandler DEFAULT
            = new ResponseHandler(0);
    public static final ResponseHandler EXTRACTOR
            = new ResponseHandler(1);
    public static final ResponseHandler CHECKOUT
            = new ResponseHandler(2);
    public static final ResponseHandler DISCOUNT
            = new ResponseHandler(3);
    public static final ResponseHandler LOCALIZATION
            = new ResponseHandler(4);
    public static final ResponseHandler SHOP
            = new ResponseHandler(10);
    public static final ResponseHandler ANALYTICS
            = new ResponseHandler(12);

    public final int type;

    public ResponseHandler(int type) {
        this.type = type;
    }

    @Override
    public void c(com.shopify.buy3.b_2.q3_2 query)
    {
        androidx.constraintlayout.core.state.CustomerQueryFields.add(query,
                "id",
                "firstName",
                "lastName",
                "phone");
        query.b("email");
    }

    /**
     * descriptor is the same StringBuilder as query.a, and fragment wraps it too. Every append
     * lands in one query text in statement order, so reordering statements changes the query.
     */
    public void addDiscountFields (com.shopify.buy3.b_2.f4_2 query) {
        query.c("DiscountCodeApplication");
        final StringBuilder descriptor = query.a;
        final char separator = ',';

        androidx.constraintlayout.core.state.TerminatedPair.append(descriptor,
                "applicable",
                separator,
                "targetType",
                separator);

        androidx.constraintlayout.core.state.TerminatedPair.append(descriptor,
                "targetSelection",
                separator,
                "allocationMethod",
                separator);

        descriptor.append("value");
        descriptor.append('{');
        final com.shopify.buy3.b_2.u7_2 fragment = new com.shopify.buy3.b_2.u7_2(descriptor);
        fragment.c("PricingPercentageValue");

        androidx.constraintlayout.core.state.FieldThenType.append(descriptor,
                "percentage",
                '}',
                fragment,
                "MoneyV2");

        androidx.constraintlayout.core.state.TerminatedPair.append(descriptor,
                "currencyCode",
                separator,
                "amount",
                '}');

        descriptor.append('}');
        query.a.append('}');
        query.c("AutomaticDiscountApplication");
        final StringBuilder automaticDescriptor = query.a;

        androidx.constraintlayout.core.state.TerminatedPair.append(automaticDescriptor,
                "title",
                separator,
                "targetType",
                separator);

        androidx.constraintlayout.core.state.TerminatedPair.append(automaticDescriptor,
                "targetSelection",
                separator,
                "allocationMethod",
                separator);

        // The automatic discount repeats the same layout, except that it asks for title instead of
        // applicable and lists MoneyV2 before PricingPercentageValue.
        automaticDescriptor.append("value");
        automaticDescriptor.append('{');
        final com.shopify.buy3.b_2.u7_2 automaticFragment = new com.shopify.buy3.b_2.u7_2(automaticDescriptor);
        automaticFragment.c("MoneyV2");

        androidx.constraintlayout.core.state.TerminatedPair.append(automaticDescriptor,
                "amount",
                separator,
                "currencyCode",
                '}');

        androidx.constraintlayout.core.state.TypeThenField.append(automaticFragment, "PricingPercentageValue", automaticDescriptor, "percentage", '}');
        automaticDescriptor.append('}');
        query.a.append('}');
    }

    @Override
    public Bundleable fromBundle (Bundle bundle) {
        final MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
        // Missing keys default to 0 for start, Long.MIN_VALUE for end and false for the three
        // flags.
        final long start = bundle.getLong(Util.intToStringMaxRadix(0), 0L);
        Assertions.checkArgument(start >= 0L);
        builder.setStartPositionMs(start);
        final long end = bundle.getLong(Util.intToStringMaxRadix(1), Long.MIN_VALUE);
        // end may be Long.MIN_VALUE or any non-negative value. Any other negative value makes the
        // checked condition false.
        Assertions.checkArgument(end == Long.MIN_VALUE || end >= 0L);
        builder.setEndPositionMs(end);
        builder.setRelativeToLiveWindow(bundle.getBoolean(Util.intToStringMaxRadix(2), false));
        builder.setRelativeToDefaultPosition(bundle.getBoolean(Util.intToStringMaxRadix(3), false));
        builder.setStartsAtKeyFrame(bundle.getBoolean(Util.intToStringMaxRadix(4), false));
        return builder.build();
    }

    @Override
    public void onCompleted (boolean enabled) {
        // Only true does anything: the in-app purchase feature turns on automatic purchase
        // logging (which guards itself with CrashShield).
        if (enabled) {
            InAppPurchaseManager.enableAutoLogging();
        }
    }


    @Override
    public void j(final com.shopify.buy3.b_2.q8_2 query) {
        // builder is query.a, and both wrappers write into it, so the appends form one query text
        // in statement order.
        query.b("localization");
        query.a.append('{');
        final StringBuilder builder = query.a;
        builder.append("availableCountries");
        builder.append('{');
        // The country block below repeats this availableCountries layout field for field.
        final com.shopify.buy3.b_2.u2_2 countries = new com.shopify.buy3.b_2.u2_2(builder);
        countries.b("name");
        countries.b("isoCode");
        countries.b("currency");
        // This '{' after currency is closed by the '}' appended after symbol.
        builder.append('{');
        final char separator = ',';

        androidx.constraintlayout.core.state.TerminatedPair.append(builder,
                "name",
                separator,
                "isoCode",
                separator);

        builder.append("symbol");
        builder.append('}');
        countries.b("unitSystem");
        builder.append('}');
        builder.append(',');
        builder.append("country");
        builder.append('{');
        final com.shopify.buy3.b_2.u2_2 country = new com.shopify.buy3.b_2.u2_2(builder);
        country.b("name");
        country.b("isoCode");
        country.b("currency");
        builder.append('{');

        androidx.constraintlayout.core.state.TerminatedPair.append(builder,
                "name",
                separator,
                "isoCode",
                separator);

        builder.append("symbol").append('}');
        country.b("unitSystem");
        builder.append('}');
        query.a.append('}');
    }

    @Override
    public void onResponse(final Object response) {
        // Expects a String. Any other type makes the cast throw ClassCastException, while null is
        // logged as "null".
        Log.i("klaviyo", "response :" + (String) response);
    }

    @Override
    public List processRegistrar(final ComponentRegistrar componentRegistrar) {
        // Returns the registrar's components unchanged.
        return componentRegistrar.getComponents();
    }

    @Override
    public boolean evaluate (int majorVersion, int id0, int id1, int id2, int id3) {
        // For majorVersion 2, only the first three ids are compared. Otherwise all four must match
        // one of the two fixed sequences.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

}
