/*
 * Runs as a Runnable that turns a successful products query into Product objects and passes them
 * to ProductRepository.loadProducts. ProductFilterCallback receives the loaded list together with
 * a merged copy of the earlier products, the connection and edges, and the search query,
 * collection id, filters and sort option, all unchanged. Only the fresh copy of the earlier
 * products is passed on, never the caller's list itself. With no edges, the callback is answered
 * directly.
 */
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
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

public final class ProductLoadTask
        implements Runnable {

    public final RealmList products;
    public final List filters;
    public final ProductLoadCallback callback;
    public final GraphCallResult result;
    public final Activity activity;
    public final SortOption sortOption;
    public final String collectionId;
    public final String searchQuery;

    @Override
    public final void run() {
        RealmList products = this.products;
        GraphCallResult callResult = this.result;
        Activity activity = this.activity;
        String searchQuery = this.searchQuery;
        String collectionId = this.collectionId;
        List filters = this.filters;
        SortOption sortOption = this.sortOption;
        ProductLoadCallback productLoadCallback = this.callback;
        // A null earlier list leaves the merged copy empty rather than failing.
        RealmList mergedProducts = new RealmList<>();
        if (products != null) {
            mergedProducts.addAll(products);
        }
        // The stored result is cast to Success without a check, so a Failure result throws
        // ClassCastException here; only successful results may be passed in.
        Storefront.ProductConnection connection = (Storefront.ProductConnection) ((Storefront.QueryRoot) ((GraphCallResult.Success) callResult).response.data)
                .get("products");
        List<Storefront.ProductEdge> edges = connection.getEdges();
        // With no products the repository is skipped and onLoaded gets an empty list, null, 0 and
        // connection.getPageInfo().getHasNextPage().
        if (edges.size() > 0) {
            RealmList<Product> productList = ProductMapper.toProducts(edges);
            Realm.getDefaultInstance().close();
            // The edges go along with the mapped list, so the callback can still see the raw query
            // edges after mapping.
            ProductRepository.loadProducts(productList, new ProductFilterCallback(mergedProducts, connection, activity, searchQuery, collectionId, filters, edges, sortOption, productLoadCallback));
        } else {
            productLoadCallback.onProductsLoaded(new RealmList<>(), null, 0, connection.getPageInfo().getHasNextPage());
        }
    }

    public ProductLoadTask(RealmList products, GraphCallResult callResult, Activity activity, String searchQuery, String collectionId, List filters, SortOption sortOption, ProductLoadCallback productLoadCallback) {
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
