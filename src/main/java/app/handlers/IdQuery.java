/*
 * Writes Storefront GraphQL text straight into the query's builder, quoting the string value with
 * Query.appendQuotedString. A root query always builds the customer lookup whatever the kind; kind
 * only chooses between the two mutations.
 */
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
    /**
     * Holds a complete selection set with its braces, so it is appended right after a field name,
     * both for defaultAddress and for each address node.
     */
    private static final String ADDRESS = "{id,firstName,lastName,company,address1,address2,city,province,country,countryCodeV2,zip,phone,formattedArea}";
    public final String value;
    public final int kind;

    public IdQuery(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(QueryRootQuery query) {
        query.startField("customer");
        query._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(query._queryBuilder, value);
        // Only the first 250 addresses are requested, and no page info is asked for.
        query._queryBuilder.append("){id,defaultAddress").append(ADDRESS)
                .append(",addresses(first:250){edges{node").append(ADDRESS).append("}}}");
    }

    @Override
    public void define(MutationQuery mutation) {
        // Any kind other than 1, not just 2, builds the discount-code mutation.
        if (kind == 1) {
            mutation.startField("customerAccessTokenRenew");
            mutation._queryBuilder.append("(customerAccessToken:");
            Query.appendQuotedString(mutation._queryBuilder, value);
            mutation._queryBuilder.append("){customerAccessToken{accessToken,expiresAt},userErrors{field,message}}");
            return;
        }
        mutation.startField("checkoutDiscountCodeApplyV2");
        mutation._queryBuilder.append("(discountCode:");
        Query.appendQuotedString(mutation._queryBuilder, value);
        mutation._queryBuilder.append(",checkoutId:");
        // The checkout id is read when the mutation is defined, so a current checkout must be set
        // before this runs.
        Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.currentCheckout.getId().id);
        mutation._queryBuilder.append("){checkout{");
        // The checkout selection comes from CheckoutFields, so the returned checkout has the same
        // fields as other checkout requests.
        new CheckoutFields().define(new CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }
}
