package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class AddressQueryFieldsWithId {

    /**
     * Calls query.id() once, then passes the four names to startField in order.
     */
    public static void add(Storefront.MailingAddressQuery query, String first, String second, String third, String fourth) {
        query.id();
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
