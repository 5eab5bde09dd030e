package promotions;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.ShippingRate;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/** Puts the chosen shipping rate on the current checkout (checkoutShippingLineUpdate). */
public final class PromotionMutation implements Storefront.MutationQueryDefinition {
    public final ShippingRate shippingRate;

    public PromotionMutation(ShippingRate shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Override
    public void i(MutationQuery mutation) {
        mutation.b("checkoutShippingLineUpdate");
        mutation.a.append("(checkoutId:");
        Query.a(mutation.a, BelritoApplication.instance.currentCheckout.getId().a);
        mutation.a.append(",shippingRateHandle:");
        Query.a(mutation.a, shippingRate.n());
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new CheckoutQuery(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
