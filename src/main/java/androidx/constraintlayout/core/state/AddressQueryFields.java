package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class AddressQueryFields {

    /**
     * Passes the four names to query.startField in the given order, nothing else.
     */
    public static void add(Storefront.MailingAddressQuery query, String first, String second, String third, String fourth) {
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
