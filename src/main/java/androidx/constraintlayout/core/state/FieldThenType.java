package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class FieldThenType {

    /**
     * Field and suffix are appended before query.startInlineFragment(typeName) runs, so order matters.
     */
    public static void append(StringBuilder sb, String field, char suffix, Storefront.PricingValueQuery query, String typeName) {
        sb.append(field);
        sb.append(suffix);
        query.startInlineFragment(typeName);
    }
}
