package p1;

import com.shopify.buy3.Storefront;

/**
 * The shop fields the start reads: its name and the currency its prices are in.
 */
public final class ShopCurrencyQuery implements Storefront.QueryRootQueryDefinition {
    public static final ShopCurrencyQuery INSTANCE = new ShopCurrencyQuery();

    @Override
    public void define(Storefront.QueryRootQuery query) {
        query.startField("shop");
        query._queryBuilder.append("{name,paymentSettings{currencyCode}}");
    }
}
