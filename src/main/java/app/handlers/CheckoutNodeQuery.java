/*
 * Builds a node lookup by checkout id in one of two forms. Kind 0 writes node(id:...) with a
 * Checkout inline fragment asking only for orderStatusUrl and ready, and any other kind hands the
 * selection to the library's node helper with a shared default node definition.
 */
package app.handlers;

import com.shopify.buy3.Storefront.CheckoutQuery;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

public final class CheckoutNodeQuery implements QueryRootQueryDefinition {
    public final int kind;
    public final ID id;

    public CheckoutNodeQuery(ID id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    public void define(QueryRootQuery query) {
        if (this.kind != 0) {
            // This path leaves the selection entirely to NodeQueryDefinitions.DEFAULT_NODE, so
            // none of the checkout fields below are requested.
            query.node(this.id, app.bundle.adapters.NodeQueryDefinitions.DEFAULT_NODE);
            return;
        }
        ID checkoutId = this.id;
        query.startField("node");
        query._queryBuilder.append("(id:");
        Query.appendQuotedString(query._queryBuilder, checkoutId.id);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        Storefront.NodeQuery node = new Storefront.NodeQuery(query._queryBuilder);
        node.startInlineFragment("Checkout");
        CheckoutQuery checkout = new CheckoutQuery(node._queryBuilder);
        checkout.startField("orderStatusUrl");
        checkout.startField("ready");
        // This brace closes the Checkout fragment and the next closes the node selection. The id
        // must be non-null, as its id field is read above.
        node._queryBuilder.append('}');
        query._queryBuilder.append('}');
    }
}
