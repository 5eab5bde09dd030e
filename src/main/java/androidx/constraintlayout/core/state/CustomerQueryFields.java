package androidx.constraintlayout.core.state;

public final class CustomerQueryFields {

    public static void add(com.shopify.buy3.b_2.q3_2 query, String first, String second, String third, String fourth) {
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}
