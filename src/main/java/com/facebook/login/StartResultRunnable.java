package com.facebook.login;

import app.handlers.AppStartManager;
import app.handlers.ErrorReporter;
import app.handlers.ResultCallback;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiException;

/**
 * Main-thread outcome of a start request, by constructor: kind 0 reports a failed app-config list
 * request to its callback; kind 1 takes the shop's answer (its currency) for the start; kind 2
 * handles a product recommendations answer for its callback; kind 3 stores a collection loaded by
 * handle; kind 4 stores the products loaded by ids and hands them to the callback.
 */
public final class StartResultRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public StartResultRunnable(ApiException error, String requestId, ResultCallback callback) {
        this.kind = 0;
        this.first = error;
        this.second = requestId;
        this.third = callback;
    }

    public StartResultRunnable(AppStartManager manager, p8.b_2 result, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 1;
        this.first = manager;
        this.second = result;
        this.third = query;
    }

    public StartResultRunnable(p8.b_2 result, ResultCallback callback, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 2;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    public StartResultRunnable(p8.b_2 result, app.checkout.BooleanCallback callback, java.util.ArrayList collections) {
        this.kind = 3;
        this.first = result;
        this.second = callback;
        this.third = collections;
    }

    public StartResultRunnable(p8.b_2 result, app.handlers.DataCallback callback, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 4;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    @Override
    public void run() {
        if (kind == 3) {
            app.checkout.BooleanCallback callback = (app.checkout.BooleanCallback) second;
            Object collection = ((s8.a_2) ((p8.b_2.b_3) first).a.b).get("collection");
            if (!(collection instanceof com.shopify.buy3.b_2.j2_2)) {
                callback.onResult(false);
                return;
            }
            java.util.ArrayList collections = (java.util.ArrayList) third;
            collections.add(data.CollectionMapper.map((com.shopify.buy3.b_2.j2_2) collection, BelritoApplication.instance.categoryDtos));
            app.checkout.ProductRepository.loadAll(collections, (success, values) -> callback.onResult(success));
            return;
        }
        if (kind == 4) {
            app.handlers.DataCallback callback = (app.handlers.DataCallback) second;
            p8.b_2 result = (p8.b_2) first;
            if (!(result instanceof p8.b_2.b_3) || ((p8.b_2.b_3) result).a.a) {
                ErrorReporter.report(third, result, "Shopify", "getProductsByIds", null);
                callback.deliver(false);
                return;
            }
            java.util.ArrayList<model.Product> products = new java.util.ArrayList<>();
            for (com.shopify.buy3.b_2.t6_2 node : ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) result).a.b).r()) {
                if (node instanceof com.shopify.buy3.b_2.v7_2) {
                    products.add(app.data.ProductMapper.toProduct((com.shopify.buy3.b_2.v7_2) node));
                }
            }
            app.checkout.ProductRepository.saveProductsAsync(products, callback::deliver);
            return;
        }
        if (kind == 2) {
            new app.handlers.ProductRecommendationsCallback((com.shopify.buy3.b_2.q8_2) third, (ResultCallback) second).invoke(first);
            return;
        }
        if (kind == 0) {
            ErrorReporter.report("", first, "Backend", "/api/applicationConfig", (String) second);
            ((ResultCallback) third).deliver(false, first);
            return;
        }
        p8.b_2 result = (p8.b_2) second;
        if (result instanceof p8.b_2.b_3 && !((p8.b_2.b_3) result).a.a) {
            s8.a_2 shop = (s8.a_2) ((s8.a_2) ((p8.b_2.b_3) result).a.b).get("shop");
            s8.a_2 payment = (s8.a_2) shop.get("paymentSettings");
            BelritoApplication.instance.shopCurrencyCode = String.valueOf(payment.get("currencyCode"));
        } else {
            ErrorReporter.report(third, result, "Shopify", "shop", null);
        }
    }
}
