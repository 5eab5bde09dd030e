package app.handlers;

import app.checkout.ProductRepository;
import app.checkout.BooleanCallback;
import app.data.ProductMapper;
import model.Product;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles a Shopify products-by-ids result, saving the products locally and
 * signalling completion via a shared counter.
 */
public final class ProductBatchSaveTask implements Runnable {
    public final p8.b_2 result;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback listener;

    public ProductBatchSaveTask(p8.b_2 result, com.shopify.buy3.b_2.q8_2 query,
            AtomicInteger counter, int total, BooleanCallback listener) {
        this.result = result;
        this.query = query;
        this.counter = counter;
        this.total = total;
        this.listener = listener;
    }

    /**
     * Every request sharing the counter must count exactly once toward total.
     * listener.onResult(true) fires when the counter reaches total, even when some requests
     * failed.
     */
    @Override
    public final void run() {

        if (result instanceof p8.b_2.b_3) {
            p8.b_2.b_3 success = (p8.b_2.b_3) result;
            // This result is reported and counted here, and no products are saved.
            if (success.a.a && !AppStartManager.isAccessDenied(result)) {
                ErrorReporter.report(query, result, "Shopify", "getShopifyProductsByIds",
                        null);
                counter.getAndIncrement();
                if (counter.get() == total) {
                    listener.onResult(true);
                    return;
                }
                return;
            }

            ArrayList<Product> shopifyProducts = new ArrayList<>();
            for (com.shopify.buy3.b_2.t6_2 node : ((com.shopify.buy3.b_2.p8_2) success.a.b).r()) {
                // Null nodes and nodes that fail conversion are dropped, so the saved list can be
                // shorter than the result.
                if (node != null) {
                    com.shopify.buy3.b_2.v7_2 productNode = (com.shopify.buy3.b_2.v7_2) node;
                    Product product = ProductMapper.toProduct(productNode);
                    if (product != null) {
                        shopifyProducts.add(product);
                    }
                }
            }

            // return value is not needed here
            io.realm.Realm.getDefaultInstance();
            // For this path, counting is handed to CounterCompletionListener together with
            // counter, total and listener.
            ProductRepository.saveProducts(shopifyProducts,
                    new CounterCompletionListener(counter, total, listener));
        } else {
            ErrorReporter.report(query, result, "Shopify", "getShopifyProductsByIds",
                    null);
            counter.getAndIncrement();
            if (counter.get() == total) {
                listener.onResult(true);
            }
        }
    }
}
