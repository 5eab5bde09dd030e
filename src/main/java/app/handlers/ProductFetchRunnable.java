package app.handlers;

import java.util.ArrayList;

import app.data.ProductMapper;
import app.checkout.ProductRepository;
import app.checkout.BooleanCallback;
import model.Product;

/**
 * kind 0 reads one product from q(), kind 1 reads "product", and any other value reads the list
 * from r().
 */
public final class ProductFetchRunnable implements Runnable {
    public final int kind;
    public final p8.b_2 response;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final BooleanCallback callback;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (response instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) response;
                    // A true success.a.a is a failure unless isAccessDenied holds. In that case
                    // the data is still read and saved.
                    if (success.a.a && !AppStartManager.isAccessDenied(response)) {
                        ErrorReporter.report(query, response, "Shopify", "getShopifyProductById", null);
                        callback.onResult(false);
                    } else {
                        com.shopify.buy3.b_2.v7_2 shopifyProduct =
                                (com.shopify.buy3.b_2.v7_2)
                                        ((com.shopify.buy3.b_2.p8_2) success.a.b).q();
                        // A missing product is reported. A product the mapper rejects only
                        // completes false.
                        if (shopifyProduct != null) {
                            Product product = ProductMapper.toProduct(shopifyProduct);
                            if (product != null) {
                                io.realm.Realm.getDefaultInstance();
                                // Completion comes from the listener once the save finishes, not
                                // from this runnable.
                                ProductRepository.saveProduct(product, new CollectionFlagListener(callback));
                            } else {
                                callback.onResult(false);
                            }
                        } else {
                            ErrorReporter.report(query, response, "Shopify", "getShopifyProductById", null);
                            callback.onResult(false);
                        }
                    }
                } else {
                    ErrorReporter.report(query, response, "Shopify", "getShopifyProductById", null);
                    callback.onResult(false);
                }
                return;

            case 1:
                if (response instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) response;
                    if (success.a.a && !AppStartManager.isAccessDenied(response)) {
                        ErrorReporter.report(query, response, "Shopify", "getShopifyProductByHandle", null);
                        callback.onResult(false);
                    } else {
                        com.shopify.buy3.b_2.v7_2 shopifyProduct =
                                (com.shopify.buy3.b_2.v7_2)
                                        ((com.shopify.buy3.b_2.p8_2) success.a.b).get("product");
                        if (shopifyProduct != null) {
                            Product product = ProductMapper.toProduct(shopifyProduct);
                            if (product != null) {
                                io.realm.Realm.getDefaultInstance();
                                // Same flow as case 0, but RefreshFlagListener wraps the callback
                                // instead of CollectionFlagListener.
                                ProductRepository.saveProduct(product, new RefreshFlagListener(callback));
                            } else {
                                callback.onResult(false);
                            }
                        } else {
                            ErrorReporter.report(query, response, "Shopify", "getShopifyProductByHandle", null);
                            callback.onResult(false);
                        }
                    }
                } else {
                    ErrorReporter.report(query, response, "Shopify", "getShopifyProductByHandle", null);
                    callback.onResult(false);
                }
                return;

            default:
                if (response instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) response;
                    if (success.a.a && !AppStartManager.isAccessDenied(response)) {
                        ErrorReporter.report(query, response, "Shopify", "getShopifyProductsByIds", null);
                        callback.onResult(false);
                    } else {
                        ArrayList<Product> list = new ArrayList<>();
                        // Null nodes and nodes the mapper rejects are skipped silently. An empty
                        // list is still saved and reaches the listener.
                        for (com.shopify.buy3.b_2.t6_2 node : ((com.shopify.buy3.b_2.p8_2) success.a.b).r()) {
                            if (node != null) {
                                Product product = ProductMapper.
                                        toProduct((com.shopify.buy3.b_2.v7_2) node);
                                if (product != null) {
                                    list.add(product);
                                }
                            }
                        }
                        io.realm.Realm.getDefaultInstance();
                        // Each kind uses its own listener type around the same callback.
                        ProductRepository.saveProducts(list, new FlagPostListener(callback));
                    }
                } else {
                    ErrorReporter.report(query, response,
                            "Shopify", "getShopifyProductsByIds", null);
                    callback.onResult(false);
                }
        }
    }

    /**
     * Every kind stores the same three fields. Any kind other than 0 or 1 takes the ids branch.
     */
    public ProductFetchRunnable(
            p8.b_2 response,
            com.shopify.buy3.b_2.q8_2 query,
            BooleanCallback callback,
            int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
            case 1:
            default:
                this.response = response;
                this.query = query;
                this.callback = callback;
        }
    }
}
