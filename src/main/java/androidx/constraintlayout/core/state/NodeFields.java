package androidx.constraintlayout.core.state;

import com.shopify.buy3.b_2.u6_2;

import app.handlers.CheckoutFields;

/**
 * What a node asked for by id is read as: COLLECTION reads each node as a collection, CHECKOUT reads the node as
 * a checkout with the checkout fields.
 */
public final class NodeFields implements com.shopify.buy3.b_2.v6_2 {
    public static final NodeFields COLLECTION = new NodeFields(0);
    public static final NodeFields CHECKOUT = new NodeFields(1);

    public final int kind;

    public NodeFields(int kind) {
        this.kind = kind;
    }

    @Override
    public void g(u6_2 node) {
        if (kind == 1) {
            node.d(new CheckoutFields());
            return;
        }
        node.c("Collection");
        node.a.append("id,handle,title,description,image{url}}");
    }
}
