package app.handlers;

import com.shopify.buy3.Storefront.g8_2;
import com.shopify.buy3.Storefront.q8_2;
import com.shopify.buy3.Storefront.r8_2;
import com.shopify.buy3.Storefront.u6_2;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Kind 0 fetches a checkout node by id, kind 1 a product node by id, and any other kind product
 * recommendations for that id.
 */
public final class NodeQuery implements r8_2 {
    public final int kind;
    public final ID id;

    public NodeQuery(ID id, int kind) {
        this.kind = kind;
        // Both branches store the same id. Kind only changes what j writes.
        if (kind != 1) {
            this.id = id;
        } else {
            this.id = id;
        }
    }

    public void j(q8_2 query) {
        int kind = this.kind;
        if (kind == 0) {
            ID checkoutId = this.id;
            query.b("node");
            query.a.append("(id:");
            Query.a(query.a, checkoutId.a);
            query.a.append(')');
            query.a.append('{');
            new u6_2(query.a).d(new CheckoutFields());
            query.a.append('}');
        } else if (kind != 1) {
            ID productId = this.id;
            ProductFields productFields = new ProductFields();
            // Recommendations take the id as productId and select ProductFields directly, with no
            // node wrapper.
            query.b("productRecommendations");
            query.a.append("(productId:");
            Query.a(query.a, productId.a);
            query.a.append(')');
            query.a.append('{');
            productFields.a(new g8_2(query.a));
            query.a.append('}');
        } else {
            ID productNodeId = this.id;
            query.b("node");
            query.a.append("(id:");
            Query.a(query.a, productNodeId.a);
            query.a.append(')');
            query.a.append('{');
            new u6_2(query.a).e(new ProductFields());
            query.a.append('}');
        }
    }
}
