/*
 * Each constructor fixes a kind and puts its three arguments, in declaration order, into untyped
 * slots; run reads kind and casts the slots back to the types that constructor took. Kinds are
 * tested in the order 3, 4, 2, 0, and any other value reaches the shop-currency branch at the end.
 * Results pass to callbacks only from run, so they arrive on whatever thread runs this object.
 */
package com.facebook.login;

import app.handlers.AppStartManager;
import app.handlers.ErrorReporter;
import app.handlers.ResultCallback;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiException;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

/**
 * Main-thread outcome of a start request, by constructor: kind 0 reports a failed app-config list
 * request to its callback; kind 1 takes the shop's answer (its currency) for the start; kind 2
 * handles a product recommendations answer for its callback; kind 3 stores a collection loaded by
 * handle; kind 4 stores the products loaded by ids and hands them to the callback.
 */
public final class StartResultRunnable implements Runnable {
    /**
     * Set only by the constructors (0 to 4); run treats every value other than 0, 2, 3 and 4 as
     * kind 1.
     */
    public final int kind;
    /**
     * The three slots change meaning with kind, so a new kind needs a constructor and a branch in
     * run that cast them the same way.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The error goes to the report and back to the callback; requestId becomes the report's last
     * argument.
     */
    public StartResultRunnable(ApiException error, String requestId, ResultCallback callback) {
        this.kind = 0;
        this.first = error;
        this.second = requestId;
        this.third = callback;
    }

    /**
     * The query in third is only handed to the error report when the shop answer failed.
     */
    public StartResultRunnable(AppStartManager manager, GraphCallResult result, Storefront.QueryRootQuery query) {
        this.kind = 1;
        this.first = manager;
        this.second = result;
        this.third = query;
    }

    /**
     * The result stays uncast here; the recommendations callback gets it as it came.
     */
    public StartResultRunnable(GraphCallResult result, ResultCallback callback, Storefront.QueryRootQuery query) {
        this.kind = 2;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    /**
     * The caller's list is appended to in run, so after a load the caller's list holds one more
     * collection.
     */
    public StartResultRunnable(GraphCallResult result, app.checkout.BooleanCallback callback, java.util.ArrayList collections) {
        this.kind = 3;
        this.first = result;
        this.second = callback;
        this.third = collections;
    }

    /**
     * third is used only for the error report; products reach the callback only through the save.
     */
    public StartResultRunnable(GraphCallResult result, app.handlers.DataCallback callback, Storefront.QueryRootQuery query) {
        this.kind = 4;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    @Override
    public void run() {
        if (kind == 3) {
            app.checkout.BooleanCallback callback = (app.checkout.BooleanCallback) second;
            // Anything under "collection" that is not a Storefront.Collection, null included, ends
            // in a false result.
            Object collection = ((AbstractResponse) ((GraphCallResult.Success) first).response.data).get("collection");
            if (!(collection instanceof Storefront.Collection)) {
                callback.onResult(false);
                return;
            }
            java.util.ArrayList collections = (java.util.ArrayList) third;
            collections.add(data.CollectionMapper.map((Storefront.Collection) collection, BelritoApplication.instance.categoryDtos));
            // The callback learns only whether loading succeeded; the loaded values are not passed
            // on.
            app.checkout.ProductRepository.loadAll(collections, (success, values) -> callback.onResult(success));
            return;
        }
        if (kind == 4) {
            app.handlers.DataCallback callback = (app.handlers.DataCallback) second;
            GraphCallResult result = (GraphCallResult) first;
            // A failed call and a call whose response carries errors are treated alike: report,
            // then false.
            if (!(result instanceof GraphCallResult.Success) || ((GraphCallResult.Success) result).response.hasErrors) {
                ErrorReporter.report(third, result, "Shopify", "getProductsByIds", null);
                callback.deliver(false);
                return;
            }
            java.util.ArrayList<model.Product> products = new java.util.ArrayList<>();
            // Only Product nodes are mapped: asking for three ids where one node is some other
            // type gives two products.
            for (Storefront.Node node : ((Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data).getNodes()) {
                if (node instanceof Storefront.Product) {
                    products.add(app.data.ProductMapper.toProduct((Storefront.Product) node));
                }
            }
            // The callback runs after the save, with the save's outcome.
            app.checkout.ProductRepository.saveProductsAsync(products, callback::deliver);
            return;
        }
        if (kind == 2) {
            // The recommendations callback does its own checks on the raw result.
            new app.handlers.ProductRecommendationsCallback((Storefront.QueryRootQuery) third, (ResultCallback) second).invoke(first);
            return;
        }
        if (kind == 0) {
            // The request id ends up as the last report argument; then the callback gets false and
            // the error.
            ErrorReporter.report("", first, "Backend", "/api/applicationConfig", (String) second);
            ((ResultCallback) third).deliver(false, first);
            return;
        }
        // Kind 1: the shop answer, as second, not first.
        GraphCallResult result = (GraphCallResult) second;
        if (result instanceof GraphCallResult.Success && !((GraphCallResult.Success) result).response.hasErrors) {
            AbstractResponse shop = (AbstractResponse) ((AbstractResponse) ((GraphCallResult.Success) result).response.data).get("shop");
            AbstractResponse payment = (AbstractResponse) shop.get("paymentSettings");
            // String.valueOf turns a missing currency code into the text "null" instead of
            // failing.
            BelritoApplication.instance.shopCurrencyCode = String.valueOf(payment.get("currencyCode"));
        } else {
            // On failure shopCurrencyCode keeps whatever it held before.
            ErrorReporter.report(third, result, "Shopify", "shop", null);
        }
    }
}
