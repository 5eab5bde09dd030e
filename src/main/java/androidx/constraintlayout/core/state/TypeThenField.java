package androidx.constraintlayout.core.state;

public final class TypeThenField {

    /**
     * query.c(typeName) runs before field and suffix are appended to sb.
     */
    public static void append(com.shopify.buy3.b_2.u7_2 query, String typeName, StringBuilder sb, String field, char suffix) {
        query.c(typeName);
        sb.append(field);
        sb.append(suffix);
    }
}
