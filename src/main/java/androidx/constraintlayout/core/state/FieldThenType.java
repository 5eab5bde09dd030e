package androidx.constraintlayout.core.state;

public final class FieldThenType {

    /**
     * Field and suffix are appended before query.c(typeName) runs, so order matters.
     */
    public static void append(StringBuilder sb, String field, char suffix, com.shopify.buy3.b_2.u7_2 query, String typeName) {
        sb.append(field);
        sb.append(suffix);
        query.c(typeName);
    }
}
