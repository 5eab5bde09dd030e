package androidx.constraintlayout.core.state;

public final class AddressQueryFields {

    /**
     * Passes the four names to query.b in the given order, nothing else.
     */
    public static void add(com.shopify.buy3.b_2.o5_2 query, String first, String second, String third, String fourth) {
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}
