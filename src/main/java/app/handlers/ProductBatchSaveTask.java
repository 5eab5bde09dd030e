/*
 * Handles one products-by-ids result from a batch whose requests share counter and total. A failed
 * result, or a response with errors that isn't access-denied, is reported and counted here.
 * Otherwise each returned node is mapped to a Product, null mappings are dropped, and
 * ProductRepository.saveProducts stores the list. A CounterCompletionListener carries counter,
 * total and listener for that save.
 */
package app.handlers;

import app.checkout.ProductRepository;
import app.checkout.BooleanCallback;
import app.data.ProductMapper;
import model.Product;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

/**
 * Handles a Shopify products-by-ids result, saving the products locally and
 * signalling completion via a shared counter.
 */
public final class ProductBatchSaveTask implements Runnable {
    public final GraphCallResult result;
    public final Storefront.QueryRootQuery query;
    public final AtomicInteger counter;
    public final int total;
    public final BooleanCallback listener;

    public ProductBatchSaveTask(GraphCallResult result, Storefront.QueryRootQuery query,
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

        // A non-success result skips mapping and goes to the report-and-count branch at the end.
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            // An access-denied error does not stop the run and falls through to mapping whatever
            // nodes came back.
            if (success.response.hasErrors && !AppStartManager.isAccessDenied(result)) {
                ErrorReporter.report(query, result, "Shopify", "getShopifyProductsByIds",
                        null);
                counter.getAndIncrement();
                // The listener fires on reaching total whether or not this request failed; below
                // total the method just returns.
                if (counter.get() == total) {
                    listener.onResult(true);
                    return;
                }
                return;
            }

            ArrayList<Product> shopifyProducts = new ArrayList<>();
            // Each non-null node is cast to Storefront.Product, so a node of another type would
            // throw ClassCastException.
            for (Storefront.Node node : ((Storefront.QueryRoot) success.response.data).getNodes()) {
                if (node != null) {
                    Storefront.Product productNode = (Storefront.Product) node;
                    Product product = ProductMapper.toProduct(productNode);
                    // ProductMapper may return null, and such products are left out of the save.
                    if (product != null) {
                        shopifyProducts.add(product);
                    }
                }
            }

            // return value is not needed here
            io.realm.Realm.getDefaultInstance();
            // On this path the counting is handed to CounterCompletionListener instead of being
            // done here.
            ProductRepository.saveProducts(shopifyProducts,
                    new CounterCompletionListener(counter, total, listener));
        } else {
            ErrorReporter.report(query, result, "Shopify", "getShopifyProductsByIds",
                    null);
            // Counted the same way as the error path above, so a failed request still moves the
            // batch toward total.
            counter.getAndIncrement();
            if (counter.get() == total) {
                listener.onResult(true);
            }
        }
    }
}
