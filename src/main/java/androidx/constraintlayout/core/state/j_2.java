package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront;

public final class j_2 {

    public static void a(Storefront.CustomerQuery query, String first, String second, String third, String fourth) {
        query.b(first);
        query.b(second);
        query.b(third);
        query.b(fourth);
    }
}
