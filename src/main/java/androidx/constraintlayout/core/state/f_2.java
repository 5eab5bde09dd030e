package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;

import app.handlers.ProductFields;


import java.util.ArrayList;


/**
 * The fields of a page of products (INSTANCE), in a class that also serves several library callbacks;
 * the stored kind changes behaviour only in fromBundle.
 */
public final class f_2 implements Interpolator, Bundleable.Creator, com.shopify.buy3.b_2.p5_2, com.shopify.buy3.b_2.x1_2, com.shopify.buy3.b_2.z7_2, com.shopify.buy3.b_2.v6_2 {

    public static final f_2 i = new f_2(0);

    public static final f_2 j = new f_2(1);

    public static final f_2 k = new f_2(2);

    public static final f_2 l = new f_2(3);

    public static final f_2 m = new f_2(8);

    public static final f_2 n = new f_2(9);

    public static final f_2 o = new f_2(10);

    public static final f_2 INSTANCE = new f_2(11);

    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    /**
     * Writes pageInfo and edges with cursor and node. The braces are appended by hand and must
     * stay balanced: three opened, three closed.
     */
    @Override
    public final void a(com.shopify.buy3.b_2.y7_2 query) {
        query.b("pageInfo");
        query.a.append('{');
        SeparatedPair.append(query.a, "hasNextPage", ',', "hasPreviousPage");
        query.a.append('}');
        query.b("edges");
        query.a.append('{');
        StringBuilder sb = query.a;
        sb.append("cursor");
        // The node fields are created here but only written after "node{" has been appended.
        ProductFields nodeFields = new ProductFields();
        sb.append(',');
        sb.append("node");
        sb.append('{');
        com.shopify.buy3.b_2.g8_2 nodeQuery = new com.shopify.buy3.b_2.g8_2(sb);
        nodeFields.a(nodeQuery);
        sb.append('}');
        query.a.append('}');
    }

    /**
     * Writes two typed blocks, DiscountCodeApplication then AutomaticDiscountApplication. Each
     * value selects PricingPercentageValue and MoneyV2, and every opened brace is closed
     * explicitly.
     */
    public final void addDiscountFields(com.shopify.buy3.b_2.f4_2 query) {
        query.c("DiscountCodeApplication");
        StringBuilder sb = query.a;
        TerminatedPair.append(sb, "applicable", ',', "targetType", ',');
        TerminatedPair.append(sb, "targetSelection", ',', "allocationMethod", ',');
        sb.append("value");
        sb.append('{');
        com.shopify.buy3.b_2.u7_2 valueQuery = new com.shopify.buy3.b_2.u7_2(sb);
        valueQuery.c("PricingPercentageValue");
        // This '}' closes the percentage selection before the MoneyV2 type starts.
        FieldThenType.append(sb, "percentage", '}', valueQuery, "MoneyV2");
        TerminatedPair.append(sb, "currencyCode", ',', "amount", '}');
        sb.append('}');
        query.a.append('}');
        query.c("AutomaticDiscountApplication");
        StringBuilder sb2 = query.a;
        TerminatedPair.append(sb2, "title", ',', "targetType", ',');
        TerminatedPair.append(sb2, "targetSelection", ',', "allocationMethod", ',');
        sb2.append("value");
        sb2.append('{');
        com.shopify.buy3.b_2.u7_2 automaticValueQuery = new com.shopify.buy3.b_2.u7_2(sb2);
        automaticValueQuery.c("MoneyV2");
        TerminatedPair.append(sb2, "amount", ',', "currencyCode", '}');
        TypeThenField.append(automaticValueQuery, "PricingPercentageValue", sb2, "percentage", '}');
        sb2.append('}');
        query.a.append('}');
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kind 2 decodes an ad group; every other kind decodes a ColorInfo.
        switch (kind) {
            case 2:
                // The ad group reads its own fields, with empty arrays for missing ones.
                return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
            default:
                // Missing int fields default to -1. The byte array stays null if absent.
                return new ColorInfo(bundle.getInt(Util.intToStringMaxRadix(0), -1), bundle.getInt(Util.intToStringMaxRadix(1), -1), bundle.getInt(Util.intToStringMaxRadix(2), -1), bundle.getByteArray(Util.intToStringMaxRadix(3)));
        }
    }

    /**
     * Writes order with orderNumber and name under "Checkout", closing both braces.
     */
    @Override
    public final void g(com.shopify.buy3.b_2.u6_2 query) {
        query.c("Checkout");
        StringBuilder sb = query.a;
        com.shopify.buy3.b_2.e2_2 orderQuery = new com.shopify.buy3.b_2.e2_2(sb);
        orderQuery.b("order");
        sb.append('{');
        com.shopify.buy3.b_2.g7_2 orderFields = new com.shopify.buy3.b_2.g7_2(sb);
        orderFields.b("orderNumber");
        orderFields.b("name");
        sb.append('}');
        query.a.append('}');
    }

    @Override
    public final float getInterpolation(float f) {
        return Transition.getInterpolator(Transition.EASE_IN, null).getInterpolation(f);
    }
}
