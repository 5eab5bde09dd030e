package queries;

import app.handlers.CheckoutFields;
import app.handlers.IdQuery;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * One string argument. Kind 1 is a query for a blog by handle (id and title). As a mutation on the
 * current checkout: kind 2 applies a discount code, kind 6 sets the e-mail, kind 7 associates the
 * customer of an access token.
 */
public final class StringArgQuery implements Storefront.QueryRootQueryDefinition, Storefront.MutationQueryDefinition {
    public final String value;
    public final int kind;

    public StringArgQuery(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(QueryRootQuery query) {
        query.startField("blog");
        query._queryBuilder.append("(handle:");
        Query.appendQuotedString(query._queryBuilder, value);
        query._queryBuilder.append("){id,title}");
    }

    @Override
    public void define(MutationQuery mutation) {
        if (kind == 2) {
            new IdQuery(value, 2).define(mutation);
            return;
        }
        mutation.startField(kind == 6 ? "checkoutEmailUpdateV2" : "checkoutCustomerAssociateV2");
        mutation._queryBuilder.append(kind == 6 ? "(email:" : "(customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, value);
        mutation._queryBuilder.append(",checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, BelritoApplication.instance.currentCheckout.getId().id);
        mutation._queryBuilder.append("){checkout{");
        new CheckoutFields().define(new CheckoutQuery(mutation._queryBuilder));
        mutation._queryBuilder.append("},checkoutUserErrors{code,field,message}}");
    }
}
