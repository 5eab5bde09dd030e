/*
 * Adds four fields to a Storefront customer query by calling startField once for each name, in
 * argument order, with no checks.
 */
package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class CustomerQueryFields {

    public static void add(Storefront.CustomerQuery query, String first, String second, String third, String fourth) {
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
