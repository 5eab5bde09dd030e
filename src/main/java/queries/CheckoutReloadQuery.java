package queries;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.NodeQuery;
import com.shopify.buy3.Storefront;

/** The current checkout read again, with its available shipping rates and whether they are ready. */
public final class CheckoutReloadQuery implements Storefront.QueryRootQueryDefinition, Storefront.NodeQueryDefinition {
    public static final CheckoutReloadQuery INSTANCE = new CheckoutReloadQuery();

    @Override
    public void define(QueryRootQuery query) {
        query.node(BelritoApplication.instance.currentCheckout.getId(), this);
    }

    @Override
    public void define(NodeQuery node) {
        node.onCheckout(new CheckoutFields());
    }
}
