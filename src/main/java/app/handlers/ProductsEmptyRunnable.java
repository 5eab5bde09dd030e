package app.handlers;

import app.checkout.ProductLoadCallback;

/**
 * A product page that could not be loaded: the screen's callback gets no products, so it can stop
 * its loading state.
 */
public final class ProductsEmptyRunnable implements Runnable {
    public final ProductLoadCallback callback;

    public ProductsEmptyRunnable(ProductLoadCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onProductsLoaded(null, null, null, null);
    }
}
