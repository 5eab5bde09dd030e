package androidx.constraintlayout.core.state;

public final class AddressQueryFieldsWithId {

    /**
     * Calls query.d() once, then passes the four names to b in order.
     */
    public static void add(com.shopify.buy3.b_2.o5_2 query, String first, String second, String third, String fourth) {
        query.d();
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}
