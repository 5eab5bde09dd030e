package app.handlers;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.checkout.BooleanCallback;
import app.checkout.ProductLoadCallback;
import app.checkout.ProductRepository;
import io.realm.RealmList;
import model.Product;
import models.Showcase;
import models.ShowcaseItem;
import models.ShowcaseQuery;
import models.SortOption;

/**
 * Enqueue callback of two Storefront queries, chosen by the constructor. Kind 0 is a product
 * search page (AppStartManager.searchProducts): the page is merged and paged by ProductLoadTask
 * on the UI thread. Kind 1 is one page of a showcase's collection products
 * (AppStartManager.loadShowcaseProducts): the products are kept in the shared list and saved,
 * further pages are fetched until the showcase's item count is reached, then the callback
 * gets the outcome.
 */
public final class GraphResponseHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final Activity activity;
    public final ProductLoadCallback productCallback;
    public final RealmList<Product> similarProducts;
    public final String searchQuery;
    public final String collectionId;
    public final List<String> filters;
    public final SortOption sortOption;
    public final AppStartManager manager;
    public final AtomicBoolean showcaseLoaded;
    public final BooleanCallback callback;
    public final ShowcaseQuery showcaseItem;
    public final List<Product> products;
    public final HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap;

    public GraphResponseHandler(com.shopify.buy3.b_2.q8_2 query, Activity activity, ProductLoadCallback callback, RealmList<Product> similarProducts, String searchQuery, String collectionId, List<String> filters, SortOption sortOption) {
        this.kind = 0;
        this.query = query;
        this.activity = activity;
        this.productCallback = callback;
        this.similarProducts = similarProducts;
        this.searchQuery = searchQuery;
        this.collectionId = collectionId;
        this.filters = filters;
        this.sortOption = sortOption;
        this.manager = null;
        this.showcaseLoaded = null;
        this.callback = null;
        this.showcaseItem = null;
        this.products = null;
        this.showcaseHashMap = null;
    }

    public GraphResponseHandler(AppStartManager manager, com.shopify.buy3.b_2.q8_2 query, AtomicBoolean showcaseLoaded, BooleanCallback callback, RealmList<Product> similarProducts, ShowcaseQuery showcaseItem, List<Product> products, HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap) {
        this.kind = 1;
        this.query = query;
        this.manager = manager;
        this.showcaseLoaded = showcaseLoaded;
        this.callback = callback;
        this.similarProducts = similarProducts;
        this.showcaseItem = showcaseItem;
        this.products = products;
        this.showcaseHashMap = showcaseHashMap;
        this.activity = null;
        this.productCallback = null;
        this.searchQuery = null;
        this.collectionId = null;
        this.filters = null;
        this.sortOption = null;
    }

    @Override
    public Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        boolean usable = result instanceof p8.b_2.b_3
                && (!((p8.b_2.b_3) result).a.a || AppStartManager.isAccessDenied(result));
        if (kind == 0) {
            if (usable) {
                activity.runOnUiThread(new ProductLoadTask(similarProducts, result, activity, searchQuery, collectionId, filters, sortOption, productCallback));
            } else {
                ErrorReporter.report(query, result, "Shopify", "searchProducts", null);
                activity.runOnUiThread(new ProductsEmptyRunnable(productCallback, 0));
            }
            return kotlin.Unit.INSTANCE;
        }
        if (!usable) {
            ErrorReporter.report(query, result, "Shopify", "getShowcaseProducts", null);
            callback.onResult(false);
            return kotlin.Unit.INSTANCE;
        }
        com.shopify.buy3.b_2.j2_2 collection = (com.shopify.buy3.b_2.j2_2) ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) result).a.b).q();
        if (collection == null || collection.n() == null) {
            ErrorReporter.report(query, result, "Shopify", "getShowcaseProducts", null);
            callback.onResult(false);
            return kotlin.Unit.INSTANCE;
        }
        com.shopify.buy3.b_2.x7_2 connection = collection.n();
        List edges = connection.n();
        RealmList page = app.data.ProductMapper.toProducts(edges);
        String lastCursor = edges.isEmpty() ? null
                : (String) ((com.shopify.buy3.b_2.a8_2) edges.get(edges.size() - 1)).n();
        products.addAll(page);
        // More pages are fetched while the collection has them and the showcase wants more.
        if (connection.o().n() && lastCursor != null && products.size() < showcaseItem.itemCount) {
            manager.loadShowcaseProducts(showcaseLoaded, products, showcaseHashMap, callback, showcaseItem, page, lastCursor);
            return kotlin.Unit.INSTANCE;
        }
        showcaseLoaded.set(true);
        // The showcase shows its collection's products as product items.
        RealmList<ShowcaseItem> items = new RealmList<>();
        for (Product product : products) {
            ShowcaseItem item = new ShowcaseItem();
            item.id = product.getId();
            item.targetId = product.getId();
            item.type = "PRODUCT";
            items.add(item);
        }
        showcaseHashMap.put(showcaseItem.showcase, items);
        ProductRepository.saveProducts(new java.util.ArrayList<>(products), new ResultCallback() {
            @Override
            public void deliver(boolean success, Object... results) {
                callback.onResult(success);
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
