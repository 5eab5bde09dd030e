/*
 * Turns one Storefront call result into either a product-search page or a showcase's product
 * items. The constructor used fixes kind and leaves the other kind's fields null. invoke first
 * decides whether the result is usable and then branches on kind. For a showcase, the same
 * products list, showcaseLoaded flag, showcaseHashMap and callback are handed to
 * AppStartManager.loadShowcaseProducts for the next page, so pages pile up in one list and only
 * the handler of the last page finishes the showcase.
 */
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
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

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
    public final Storefront.QueryRootQuery query;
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

    public GraphResponseHandler(Storefront.QueryRootQuery query, Activity activity, ProductLoadCallback callback, RealmList<Product> similarProducts, String searchQuery, String collectionId, List<String> filters, SortOption sortOption) {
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

    public GraphResponseHandler(AppStartManager manager, Storefront.QueryRootQuery query, AtomicBoolean showcaseLoaded, BooleanCallback callback, RealmList<Product> similarProducts, ShowcaseQuery showcaseItem, List<Product> products, HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap) {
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
        GraphCallResult result = (GraphCallResult) obj;
        // An access-denied error still counts as usable, so a Success whose only problem is denied
        // access is treated like a clean answer and is not reported here.
        boolean usable = result instanceof GraphCallResult.Success
                && (!((GraphCallResult.Success) result).response.hasErrors || AppStartManager.isAccessDenied(result));
        if (kind == 0) {
            if (usable) {
                // The page is merged and paged on the UI thread because the activity's views and
                // callback live there; this handler may run on the call's own thread.
                activity.runOnUiThread(new ProductLoadTask(similarProducts, result, activity, searchQuery, collectionId, filters, sortOption, productCallback));
            } else {
                ErrorReporter.report(query, result, "Shopify", "searchProducts", null);
                // A failed search still answers the caller with an empty page, so the UI never
                // waits on a result that will not come.
                activity.runOnUiThread(new ProductsEmptyRunnable(productCallback, 0));
            }
            return kotlin.Unit.INSTANCE;
        }
        if (!usable) {
            ErrorReporter.report(query, result, "Shopify", "getShowcaseProducts", null);
            callback.onResult(false);
            return kotlin.Unit.INSTANCE;
        }
        // The query asked for a single node by id, so the node is cast to a Collection; a missing
        // node or a node with no products ends the showcase as a failure.
        Storefront.Collection collection = (Storefront.Collection) ((Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getNode();
        if (collection == null || collection.getProducts() == null) {
            ErrorReporter.report(query, result, "Shopify", "getShowcaseProducts", null);
            callback.onResult(false);
            return kotlin.Unit.INSTANCE;
        }
        Storefront.ProductConnection connection = collection.getProducts();
        List edges = connection.getEdges();
        RealmList page = app.data.ProductMapper.toProducts(edges);
        // An empty page gives no cursor, and a null cursor stops paging below even if the
        // collection claims more pages.
        String lastCursor = edges.isEmpty() ? null
                : (String) ((Storefront.ProductEdge) edges.get(edges.size() - 1)).getCursor();
        // The page is added before the size check, so the count includes it. For example, with
        // itemCount 30, a first page of 20 leaves 20 < 30 and another page is asked for; a second
        // page of 20 makes 40 and paging stops, with all 40 kept.
        products.addAll(page);
        // More pages are fetched while the collection has them and the showcase wants more.
        if (connection.getPageInfo().getHasNextPage() && lastCursor != null && products.size() < showcaseItem.itemCount) {
            // The next page's handler carries on with the shared state and makes the final
            // callback, so this handler returns without calling back.
            manager.loadShowcaseProducts(showcaseLoaded, products, showcaseHashMap, callback, showcaseItem, page, lastCursor);
            return kotlin.Unit.INSTANCE;
        }
        // The flag is set before the save finishes, so it marks the paging as done, not the
        // products as stored.
        showcaseLoaded.set(true);
        // The showcase shows its collection's products as product items.
        RealmList<ShowcaseItem> items = new RealmList<>();
        for (Product product : products) {
            ShowcaseItem item = new ShowcaseItem();
            item.id = product.getId();
            // id and targetId are both the product's id.
            item.targetId = product.getId();
            item.type = "PRODUCT";
            items.add(item);
        }
        // put replaces any items an earlier load stored for the same showcase.
        showcaseHashMap.put(showcaseItem.showcase, items);
        // A copy of the list is saved, and the callback's outcome is the save's success rather
        // than the query's.
        ProductRepository.saveProducts(new java.util.ArrayList<>(products), new ResultCallback() {
            @Override
            public void deliver(boolean success, Object... results) {
                callback.onResult(success);
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
