package com.facebook.login;

import app.handlers.AppStartManager;
import app.handlers.ErrorReporter;
import app.handlers.ResultCallback;
import com.belrito.BelritoApplication;
import io.swagger.client.ApiException;

/**
 * Main-thread outcome of a start request, by constructor: kind 0 reports a failed app-config list
 * request to its callback; kind 1 takes the shop's answer (its currency) for the start; kind 2
 * handles a product recommendations answer for its callback.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public b_2(ApiException error, String requestId, ResultCallback callback) {
        this.kind = 0;
        this.first = error;
        this.second = requestId;
        this.third = callback;
    }

    public b_2(AppStartManager manager, p8.b_2 result, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 1;
        this.first = manager;
        this.second = result;
        this.third = query;
    }

    public b_2(p8.b_2 result, ResultCallback callback, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 2;
        this.first = result;
        this.second = callback;
        this.third = query;
    }

    @Override
    public void run() {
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
