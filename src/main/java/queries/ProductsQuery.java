package queries;

import app.handlers.ProductFields;

import com.shopify.buy3.Storefront.NodeQuery;
import com.shopify.buy3.Storefront;

/** Products asked for by id (nodes): each node read as a product with the fields the app maps. */
public final class ProductsQuery implements Storefront.NodeQueryDefinition {
    public static final ProductsQuery INSTANCE = new ProductsQuery();

    @Override
    public void define(NodeQuery node) {
        node.onProduct(new ProductFields());
    }
}
