package p1;

import com.shopify.buy3.Storefront;

/**
 * The shop fields the start reads: its name and the currency its prices are in.
 */
public final class o_2 implements Storefront.r8_2 {
    public static final o_2 o = new o_2();

    @Override
    public void j(Storefront.q8_2 query) {
        query.b("shop");
        query.a.append("{name,paymentSettings{currencyCode}}");
    }
}
