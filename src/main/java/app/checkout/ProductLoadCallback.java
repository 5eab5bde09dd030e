package app.checkout;

import java.util.List;

/** Receives a loaded page of products: the products, the cursor of the last one, their count and whether more pages follow. */
public interface ProductLoadCallback {
    void onProductsLoaded(List products, String lastCursor, Integer count, Boolean hasNextPage);
}
