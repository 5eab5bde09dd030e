package androidx.core.view;

import com.shopify.graphql.support.Query;

/** Writes a quoted input value, then the separator and the next field's name. */
public final class QuotedValue {
    private QuotedValue() {
    }

    public static void appendThen(String value, StringBuilder input, String separator, String nextField) {
        Query.appendQuotedString(input, value);
        input.append(separator);
        input.append(nextField);
    }
}
