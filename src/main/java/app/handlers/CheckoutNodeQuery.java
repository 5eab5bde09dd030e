package app.handlers;

import com.shopify.buy3.Storefront.e2_2;
import com.shopify.buy3.Storefront.q8_2;
import com.shopify.buy3.Storefront.r8_2;
import com.shopify.buy3.Storefront.u6_2;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Kind 0 asks only for a checkout's orderStatusUrl and ready flag. Other kinds use the shared
 * default node definition.
 */
public final class CheckoutNodeQuery implements r8_2 {
    public final int kind;
    public final ID id;

    public CheckoutNodeQuery(ID id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    public void j(q8_2 query) {
        if (this.kind != 0) {
            query.e(this.id, app.bundle.adapters.NodeQueryDefinitions.DEFAULT_NODE);
            return;
        }
        ID checkoutId = this.id;
        query.b("node");
        query.a.append("(id:");
        Query.a(query.a, checkoutId.a);
        query.a.append(')');
        query.a.append('{');
        u6_2 node = new u6_2(query.a);
        node.c("Checkout");
        e2_2 checkout = new e2_2(node.a);
        checkout.b("orderStatusUrl");
        checkout.b("ready");
        node.a.append('}');
        query.a.append('}');
    }
}
