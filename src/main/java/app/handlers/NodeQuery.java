/*
 * Writes one of three lookups by id. Kind 0 fetches a checkout node selected with CheckoutFields,
 * kind 1 fetches a product node selected with ProductFields, and any other kind fetches product
 * recommendations for the id, also selected with ProductFields.
 */
package app.handlers;

import com.shopify.buy3.Storefront.ProductQuery;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class NodeQuery implements QueryRootQueryDefinition {
    public final int kind;
    public final ID id;

    /**
     * Both branches store the id the same way, so kind only matters in define.
     */
    public NodeQuery(ID id, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.id = id;
        } else {
            this.id = id;
        }
    }

    public void define(QueryRootQuery query) {
        int kind = this.kind;
        if (kind == 0) {
            // The id must be non-null in every branch, since its id field is quoted straight into
            // the arguments.
            ID checkoutId = this.id;
            query.startField("node");
            query._queryBuilder.append("(id:");
            Query.appendQuotedString(query._queryBuilder, checkoutId.id);
            query._queryBuilder.append(')');
            query._queryBuilder.append('{');
            // onCheckout writes the Checkout inline fragment with its selection, and the following
            // brace closes the node selection.
            new Storefront.NodeQuery(query._queryBuilder).onCheckout(new CheckoutFields());
            query._queryBuilder.append('}');
        } else if (kind != 1) {
            ID productId = this.id;
            ProductFields productFields = new ProductFields();
            // The recommendations field takes ProductFields directly inside its braces, with no
            // inline fragment.
            query.startField("productRecommendations");
            query._queryBuilder.append("(productId:");
            Query.appendQuotedString(query._queryBuilder, productId.id);
            query._queryBuilder.append(')');
            query._queryBuilder.append('{');
            productFields.define(new ProductQuery(query._queryBuilder));
            query._queryBuilder.append('}');
        } else {
            ID productNodeId = this.id;
            query.startField("node");
            query._queryBuilder.append("(id:");
            Query.appendQuotedString(query._queryBuilder, productNodeId.id);
            query._queryBuilder.append(')');
            query._queryBuilder.append('{');
            // This has the same shape as the checkout lookup, with onProduct and ProductFields
            // supplying the Product fragment.
            new Storefront.NodeQuery(query._queryBuilder).onProduct(new ProductFields());
            query._queryBuilder.append('}');
        }
    }
}
