package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;
import app.data.ProductMapper;
import app.checkout.ProductRepository;
import model.Product;
import models.SortOption;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public final class ProductLoadTask
        implements Runnable {

    public final RealmList products;
    public final List filters;
    public final ProductLoadCallback callback;
    public final p8.b_2 result;
    public final Activity activity;
    public final SortOption sortOption;
    public final String collectionId;
    public final String searchQuery;

    @Override
    public final void run() {
        RealmList products = this.products;
        p8.b_2 callResult = this.result;
        Activity activity = this.activity;
        String searchQuery = this.searchQuery;
        String collectionId = this.collectionId;
        List filters = this.filters;
        SortOption sortOption = this.sortOption;
        ProductLoadCallback productLoadCallback = this.callback;
        // This is a copy, so the caller's list is never modified. A null list counts as empty.
        RealmList mergedProducts = new RealmList<>();
        if (products != null) {
            mergedProducts.addAll(products);
        }
        // The result is assumed to be Success with a "products" entry. Anything else throws,
        // uncaught, out of run().
        com.shopify.buy3.b_2.x7_2 connection = (com.shopify.buy3.b_2.x7_2) ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) callResult).a.b)
                .get("products");
        List<com.shopify.buy3.b_2.a8_2> edges = connection.n();
        // With no products the repository is skipped and onLoaded gets an empty list, null, 0 and
        // connection.o().n().
        if (edges.size() > 0) {
            RealmList<Product> productList = ProductMapper.toProducts(edges);
            Realm.getDefaultInstance().close();
            // Both the mapped products and the raw list go to the callback, which pairs them after
            // loading.
            ProductRepository.loadProducts(productList, new ProductFilterCallback(mergedProducts, connection, activity, searchQuery, collectionId, filters, edges, sortOption, productLoadCallback));
        } else {
            productLoadCallback.onProductsLoaded(new RealmList<>(), null, 0, connection.o().n());
        }
    }

    public ProductLoadTask(RealmList products, p8.b_2 callResult, Activity activity, String searchQuery, String collectionId, List filters, SortOption sortOption, ProductLoadCallback productLoadCallback) {
        this.products = products;
        this.result = callResult;
        this.activity = activity;
        this.searchQuery = searchQuery;
        this.collectionId = collectionId;
        this.filters = filters;
        this.sortOption = sortOption;
        this.callback = productLoadCallback;
    }
}
