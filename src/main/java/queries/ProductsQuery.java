package queries;

import app.handlers.ProductFields;

import com.shopify.buy3.Storefront.u6_2;
import com.shopify.buy3.Storefront;

/** Products asked for by id (nodes): each node read as a product with the fields the app maps. */
public final class ProductsQuery implements Storefront.v6_2 {
    public static final ProductsQuery INSTANCE = new ProductsQuery();

    @Override
    public void g(u6_2 node) {
        node.e(new ProductFields());
    }
}
