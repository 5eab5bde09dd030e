package promotions;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.e2_2;
import com.shopify.buy3.Storefront.o9_2;
import com.shopify.buy3.Storefront.r6_2;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/** Puts the chosen shipping rate on the current checkout (checkoutShippingLineUpdate). */
public final class PromotionMutation implements Storefront.s6_2 {
    public final o9_2 shippingRate;

    public PromotionMutation(o9_2 shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Override
    public void i(r6_2 mutation) {
        mutation.b("checkoutShippingLineUpdate");
        mutation.a.append("(checkoutId:");
        Query.a(mutation.a, BelritoApplication.instance.currentCheckout.getId().a);
        mutation.a.append(",shippingRateHandle:");
        Query.a(mutation.a, shippingRate.n());
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new e2_2(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
