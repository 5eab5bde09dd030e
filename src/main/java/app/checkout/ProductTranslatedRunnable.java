/*
 * Stores a product through ProductRepository.storeFastAction and then delivers it to the callback
 * with true. Storing comes first, so it is done before the callback runs.
 */
package app.checkout;

import app.handlers.ResultCallback;
import model.Product;

public class ProductTranslatedRunnable implements Runnable {
    public final Product product;
    public final ResultCallback callback;

    public ProductTranslatedRunnable(Product product, ResultCallback callback) {
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void run() {
        ProductRepository.storeFastAction(product);
        callback.deliver(true, product);
    }
}
