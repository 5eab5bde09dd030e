package app.handlers;

import com.shopify.buy3.b_2.e2_2;
import com.shopify.buy3.b_2.q8_2;
import com.shopify.buy3.b_2.r8_2;
import com.shopify.buy3.b_2.u6_2;

/**
 * Kind 0 asks only for a checkout's orderStatusUrl and ready flag. Other kinds use the shared
 * default node definition.
 */
public final class CheckoutNodeQuery implements r8_2 {
    public final int kind;
    public final s8.e_2 id;

    public CheckoutNodeQuery(s8.e_2 id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    public void j(q8_2 query) {
        if (this.kind != 0) {
            query.e(this.id, app.bundle.adapters.NodeQueryDefinitions.DEFAULT_NODE);
            return;
        }
        s8.e_2 checkoutId = this.id;
        query.b("node");
        query.a.append("(id:");
        s8.g_2.a(query.a, checkoutId.a);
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
