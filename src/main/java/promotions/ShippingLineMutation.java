/*
 * Builds the Storefront mutation that sets a checkout's shipping line from a chosen rate, writing
 * GraphQL text into the mutation's builder. The checkout is not passed in: its id is read from the
 * application's current checkout when define runs, so a current checkout must exist by then. The
 * answer asks for the full checkout fields and the checkout user errors.
 */
package promotions;

import app.handlers.CheckoutFields;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.ShippingRate;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/** Puts the chosen shipping rate on the current checkout (checkoutShippingLineUpdate). */
public final class ShippingLineMutation implements Storefront.MutationQueryDefinition {
    public final ShippingRate shippingRate;

    public ShippingLineMutation(ShippingRate shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Override
    public void define(MutationQuery mutation) {
        mutation.startField("checkoutShippingLineUpdate");
        mutation._queryBuilder.append("(checkoutId:");
        // If the application instance or its current checkout is null, building the query throws
        // NullPointerException.
        Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.currentCheckout.getId().id);
        mutation._queryBuilder.append(",shippingRateHandle:");
        // Only the rate's handle is sent, and the rate's other fields are not written.
        Query.appendQuotedString(mutation._queryBuilder, shippingRate.getHandle());
        mutation._queryBuilder.append("){checkout{");
        new CheckoutFields().define(new CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }
}
