package queries;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.q8_2;
import com.shopify.buy3.Storefront.u6_2;
import com.shopify.buy3.Storefront;

/** The current checkout read again, with its available shipping rates and whether they are ready. */
public final class ShopQuery implements Storefront.r8_2, Storefront.v6_2 {
    public static final ShopQuery INSTANCE = new ShopQuery();

    @Override
    public void j(q8_2 query) {
        query.e(BelritoApplication.instance.currentCheckout.getId(), this);
    }

    @Override
    public void g(u6_2 node) {
        node.d(new CheckoutFields());
    }
}
