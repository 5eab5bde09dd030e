package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront.NodeQuery;

import app.handlers.CheckoutFields;
import com.shopify.buy3.Storefront;

/**
 * What a node asked for by id is read as: COLLECTION reads each node as a collection, CHECKOUT reads the node as
 * a checkout with the checkout fields.
 */
public final class NodeFields implements Storefront.NodeQueryDefinition {
    public static final NodeFields COLLECTION = new NodeFields(0);
    public static final NodeFields CHECKOUT = new NodeFields(1);

    public final int kind;

    public NodeFields(int kind) {
        this.kind = kind;
    }

    @Override
    public void define(NodeQuery node) {
        if (kind == 1) {
            node.onCheckout(new CheckoutFields());
            return;
        }
        node.startInlineFragment("Collection");
        node._queryBuilder.append("id,handle,title,description,image{url}}");
    }
}
