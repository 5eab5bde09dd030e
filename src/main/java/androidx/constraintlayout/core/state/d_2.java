package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront.NodeQuery;

import app.handlers.CheckoutFields;
import com.shopify.buy3.Storefront;

/**
 * What a node asked for by id is read as: n reads each node as a collection, p reads the node as
 * a checkout with the checkout fields.
 */
public final class d_2 implements Storefront.NodeQueryDefinition {
    public static final d_2 n = new d_2(0);
    public static final d_2 p = new d_2(1);

    public final int a;

    public d_2(int kind) {
        a = kind;
    }

    @Override
    public void define(NodeQuery node) {
        if (a == 1) {
            node.onCheckout(new CheckoutFields());
            return;
        }
        node.startInlineFragment("Collection");
        node._queryBuilder.append("id,handle,title,description,image{url}}");
    }
}
