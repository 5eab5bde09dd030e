/*
 * Writes Storefront GraphQL text straight into each query's shared _queryBuilder. Every '{' for a
 * nested selection is added by hand and closed by a matching '}', so the appends must stay in this
 * order. fromBundle is the one method that reads kind: kind 2 picks an ad group and any other kind
 * picks colour info. getInterpolation gives an ease-in curve.
 */
package androidx.constraintlayout.core.state;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.ColorInfo;

import app.handlers.ProductFields;


import java.util.ArrayList;
import com.shopify.buy3.Storefront;


/**
 * The fields of a page of products (INSTANCE), in a class that also serves several library callbacks;
 * the stored kind changes behaviour only in fromBundle.
 */
public final class f_2 implements Interpolator, Bundleable.Creator, Storefront.MailingAddressQueryDefinition, Storefront.CheckoutLineItemEdgeQueryDefinition, Storefront.ProductConnectionQueryDefinition, Storefront.NodeQueryDefinition {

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
     * Produces a pageInfo block with hasNextPage and hasPreviousPage, then an edges block holding
     * cursor and a node block filled by ProductFields.
     */
    @Override
    public final void define(Storefront.ProductConnectionQuery query) {
        query.startField("pageInfo");
        query._queryBuilder.append('{');
        SeparatedPair.append(query._queryBuilder, "hasNextPage", ',', "hasPreviousPage");
        query._queryBuilder.append('}');
        query.startField("edges");
        query._queryBuilder.append('{');
        StringBuilder sb = query._queryBuilder;
        sb.append("cursor");
        ProductFields nodeFields = new ProductFields();
        // The comma between cursor and node is written by hand, because these names are appended
        // raw.
        sb.append(',');
        sb.append("node");
        sb.append('{');
        // The ProductQuery wraps the same builder, so the product fields land inside node's
        // braces; the next '}' closes node and the one after it closes edges.
        Storefront.ProductQuery nodeQuery = new Storefront.ProductQuery(sb);
        nodeFields.define(nodeQuery);
        sb.append('}');
        query._queryBuilder.append('}');
    }

    public final void addDiscountFields(Storefront.DiscountApplicationQuery query) {
        query.startInlineFragment("DiscountCodeApplication");
        // sb is the query's own builder, so appends through either one go into the same text.
        StringBuilder sb = query._queryBuilder;
        TerminatedPair.append(sb, "applicable", ',', "targetType", ',');
        TerminatedPair.append(sb, "targetSelection", ',', "allocationMethod", ',');
        sb.append("value");
        sb.append('{');
        Storefront.PricingValueQuery valueQuery = new Storefront.PricingValueQuery(sb);
        valueQuery.startInlineFragment("PricingPercentageValue");
        // In order, the '}' after percentage closes the PricingPercentageValue fragment, the one
        // after amount closes MoneyV2, and the next two close value and the
        // DiscountCodeApplication fragment.
        FieldThenType.append(sb, "percentage", '}', valueQuery, "MoneyV2");
        TerminatedPair.append(sb, "currencyCode", ',', "amount", '}');
        sb.append('}');
        query._queryBuilder.append('}');
        // This fragment asks for title where the code fragment asks for applicable, and it lists
        // MoneyV2 before PricingPercentageValue inside value.
        query.startInlineFragment("AutomaticDiscountApplication");
        StringBuilder sb2 = query._queryBuilder;
        TerminatedPair.append(sb2, "title", ',', "targetType", ',');
        TerminatedPair.append(sb2, "targetSelection", ',', "allocationMethod", ',');
        sb2.append("value");
        sb2.append('{');
        Storefront.PricingValueQuery automaticValueQuery = new Storefront.PricingValueQuery(sb2);
        automaticValueQuery.startInlineFragment("MoneyV2");
        TerminatedPair.append(sb2, "amount", ',', "currencyCode", '}');
        TypeThenField.append(automaticValueQuery, "PricingPercentageValue", sb2, "percentage", '}');
        sb2.append('}');
        query._queryBuilder.append('}');
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Only instance k has kind 2; every other shared instance takes the default branch.
        switch (kind) {
            case 2:
                // The ad group reads its own fields, with empty arrays for missing ones.
                return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
            default:
                // Keys 0 to 2 give the colour space, range and transfer, each -1 when absent, and
                // key 3 gives the HDR static info bytes, which are null when absent.
                return new ColorInfo(bundle.getInt(Util.intToStringMaxRadix(0), -1), bundle.getInt(Util.intToStringMaxRadix(1), -1), bundle.getInt(Util.intToStringMaxRadix(2), -1), bundle.getByteArray(Util.intToStringMaxRadix(3)));
        }
    }

    @Override
    public final void define(Storefront.NodeQuery query) {
        // Asks for a node, as a Checkout, with its order's orderNumber and name; the first '}'
        // closes order and the second closes the Checkout fragment.
        query.startInlineFragment("Checkout");
        StringBuilder sb = query._queryBuilder;
        Storefront.CheckoutQuery orderQuery = new Storefront.CheckoutQuery(sb);
        orderQuery.startField("order");
        sb.append('{');
        Storefront.OrderQuery orderFields = new Storefront.OrderQuery(sb);
        orderFields.startField("orderNumber");
        orderFields.startField("name");
        sb.append('}');
        query._queryBuilder.append('}');
    }

    @Override
    public final float getInterpolation(float f) {
        return Transition.getInterpolator(Transition.EASE_IN, null).getInterpolation(f);
    }
}
