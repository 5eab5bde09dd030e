package app.bundle.adapters;

import com.shopify.buy3.Storefront.NodeQuery;
import com.shopify.buy3.Storefront;

/** Node selections shared by node queries. DEFAULT_NODE reads a payment: ready, test and its error. */
public final class NodeQueryDefinitions implements Storefront.NodeQueryDefinition {
    public static final NodeQueryDefinitions DEFAULT_NODE = new NodeQueryDefinitions();

    @Override
    public void define(NodeQuery node) {
        node.startInlineFragment("Payment");
        node._queryBuilder.append("id,ready,test,errorMessage,amountV2{amount,currencyCode}}");
    }
}
