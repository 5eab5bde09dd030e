package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;

import java.util.List;

/**
 * Runnable that builds one page of products across requests. Kind 0 handles a product query and
 * kind 1 a collection's products.
 */
public final class ProductFetchTask implements Runnable {

    public final boolean success;

    public final Object[] results;

    public final io.realm.RealmList accumulator;

    public final Activity activity;

    public final ProductLoadCallback listener;

    public final models.SortOption sortOption;

    public final Object query;
    public final Object argument;
    public final int kind;

    public ProductFetchTask(boolean success, Object[] results, io.realm.RealmList accumulator,
                     com.shopify.buy3.b_2.x7_2 query, Activity activity, List edges, models.SortOption sortOption, ProductLoadCallback listener) {
        kind = 0;
        this.success = success;
        this.results = results;
        this.accumulator = accumulator;
        this.query = query;
        this.activity = activity;
        this.argument = edges;
        this.sortOption = sortOption;
        this.listener = listener;
    }

    public ProductFetchTask(boolean success, Object[] results, io.realm.RealmList accumulator, com.shopify.buy3.b_2.j2_2 collection, Activity activity, String collectionId, ProductLoadCallback listener, models.SortOption sortOption) {
        kind = 1;
        this.success = success;
        this.results = results;
        this.accumulator = accumulator;
        this.query = collection;
        this.activity = activity;
        this.argument = collectionId;
        this.listener = listener;
        this.sortOption = sortOption;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0:
                if (success) {
                    // results[0] holds this request's items. A null adds nothing, but the page
                    // checks below still run.
                    io.realm.RealmList items = (io.realm.RealmList) results[0];
                    if (items != null) {
                        accumulator.addAll(items);
                    }
                    // Fetching continues while fewer than getPageSize items are gathered and the
                    // query reports another page. With a page size of 20: 12 items plus another
                    // page fetches again, and a further 10 delivers 22.
                    if (accumulator.size() < com.belrito.base.util.AppUtils.getPageSize() &&
                            ((com.shopify.buy3.b_2.x7_2) query)
                                    .o().n()) {
                        // The same accumulator is passed on, so the next request adds to it. The
                        // last edge's n() continues the query, and an empty edge list would throw
                        // here.
                        AppStartManager.queryProducts(activity,
                                ((List<com.shopify.buy3.b_2.a8_2>)argument).get(((List<com.shopify.buy3.b_2.a8_2>)argument).size() - 1)
                                        .n(), sortOption, listener, accumulator);
                    } else {
                        listener
                                .onProductsLoaded(accumulator,
                                        ((List<com.shopify.buy3.b_2.a8_2>)argument).get(((List<com.shopify.buy3.b_2.a8_2>)argument).size() - 1)
                                                .n(),
                                        accumulator.size(),
                                        ((com.shopify.buy3.b_2.x7_2) query)
                                                .o().n());
                    }
                } else {
                    // Failure delivers an empty list, a null position and 0, but keeps the query's
                    // more-pages flag.
                    listener.onProductsLoaded(new io.realm.RealmList<>(), null, 0,
                            ((com.shopify.buy3.b_2.x7_2) query).o().n());
                }
                break;
            default:
                if (success) {
                    io.realm.RealmList items = (io.realm.RealmList) results[0];
                    if (items != null) {
                        accumulator.addAll(items);
                    }

                    // Same rule as kind 0, for a collection. The last edge of the product
                    // connection drives the next request.
                    if (((com.shopify.buy3.b_2.j2_2) query)
                            .n().o().n() && accumulator.size() < com.belrito.base.util.AppUtils
                            .getPageSize()) {
                        AppStartManager.queryCollectionProducts(activity, ((com.shopify.buy3.b_2.a8_2) ((com.shopify.buy3.b_2.j2_2) query)
                                .n().n().get(((com.shopify.buy3.b_2.j2_2) query)
                                        .n().n()
                                        .size() - 1)).n(), (String) argument, listener,
                                sortOption, accumulator);
                    } else {
                        listener
                                .onProductsLoaded(accumulator,
                                        ((com.shopify.buy3.b_2.a8_2) ((com.shopify.buy3.b_2.j2_2) query)
                                                .n().n().get(((com.shopify.buy3.b_2.j2_2) query)
                                                .n().n()
                                                .size() - 1))
                                                .n(), accumulator.size(),
                                        ((com.shopify.buy3.b_2.j2_2) query)
                                                .n().o()
                                                .n());
                    }
                } else {
                    listener.onProductsLoaded(new io.realm.RealmList<>(), null, 0, ((com.shopify.buy3.b_2.j2_2) query).n().o().n());
                }
                break;
        }

    }
}
