package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class j_2 {

    public static void a(Storefront.CustomerQuery query, String first, String second, String third, String fourth) {
        query.startField(first);
        query.startField(second);
        query.startField(third);
        query.startField(fourth);
    }
}
