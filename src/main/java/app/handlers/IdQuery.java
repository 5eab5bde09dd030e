package app.handlers;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * One string argument, three requests. Kind 0 is a query for the customer of an access token
 * with the default address and the address list. Kind 1 renews a customer access token. Kind 2
 * applies a discount code to the current checkout.
 */
public final class IdQuery implements Storefront.QueryRootQueryDefinition, Storefront.MutationQueryDefinition {
    private static final String ADDRESS = "{id,firstName,lastName,company,address1,address2,city,province,country,countryCodeV2,zip,phone,formattedArea}";
    public final String value;
    public final int kind;

    public IdQuery(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void j(QueryRootQuery query) {
        query.b("customer");
        query.a.append("(customerAccessToken:");
        Query.a(query.a, value);
        query.a.append("){id,defaultAddress").append(ADDRESS)
                .append(",addresses(first:250){edges{node").append(ADDRESS).append("}}}");
    }

    @Override
    public void i(MutationQuery mutation) {
        if (kind == 1) {
            mutation.b("customerAccessTokenRenew");
            mutation.a.append("(customerAccessToken:");
            Query.a(mutation.a, value);
            mutation.a.append("){customerAccessToken{accessToken,expiresAt},userErrors{field,message}}");
            return;
        }
        mutation.b("checkoutDiscountCodeApplyV2");
        mutation.a.append("(discountCode:");
        Query.a(mutation.a, value);
        mutation.a.append(",checkoutId:");
        Query.a(mutation.a, BelritoApplication.instance.currentCheckout.getId().a);
        mutation.a.append("){checkout{");
        new CheckoutFields().b(new CheckoutQuery(mutation.a));
        mutation.a.append("},checkoutUserErrors{code,field,message}}");
    }
}
