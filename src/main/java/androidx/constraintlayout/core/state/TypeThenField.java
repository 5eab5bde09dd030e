package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class TypeThenField {

    /**
     * query.startInlineFragment(typeName) runs before field and suffix are appended to sb.
     */
    public static void append(Storefront.PricingValueQuery query, String typeName, StringBuilder sb, String field, char suffix) {
        query.startInlineFragment(typeName);
        sb.append(field);
        sb.append(suffix);
    }
}
