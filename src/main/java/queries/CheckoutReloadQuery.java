package queries;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2.q8_2;
import com.shopify.buy3.b_2.u6_2;

/** The current checkout read again, with its available shipping rates and whether they are ready. */
public final class CheckoutReloadQuery implements com.shopify.buy3.b_2.r8_2, com.shopify.buy3.b_2.v6_2 {
    public static final CheckoutReloadQuery INSTANCE = new CheckoutReloadQuery();

    @Override
    public void j(q8_2 query) {
        query.e(BelritoApplication.instance.currentCheckout.getId(), this);
    }

    @Override
    public void g(u6_2 node) {
        node.d(new CheckoutFields());
    }
}
