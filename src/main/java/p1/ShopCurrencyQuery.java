package p1;

import com.shopify.buy3.b_2;

/**
 * The shop fields the start reads: its name and the currency its prices are in.
 */
public final class ShopCurrencyQuery implements b_2.r8_2 {
    public static final ShopCurrencyQuery INSTANCE = new ShopCurrencyQuery();

    @Override
    public void j(b_2.q8_2 query) {
        query.b("shop");
        query.a.append("{name,paymentSettings{currencyCode}}");
    }
}
