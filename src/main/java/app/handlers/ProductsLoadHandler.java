package app.handlers;

import android.app.Activity;

import com.shopify.buy3.b_2.q8_2;

import functions.OneArgFunction;
import lang.VoidResult;
import sync.VariantInitRunnable;

/**
 * Handles the product query result. Every outcome ends with exactly one runnable posted to the
 * activity's UI thread, so the callback always fires there.
 */
public final class ProductsLoadHandler implements OneArgFunction {
    public final Activity activity;
    public final model.SortOption configStore;
    public final data.ProductsCallback productsCallback;
    public final io.realm.x0_2 realmStore;
    public final com.shopify.buy3.b_2.q8_2 shopifyClient;

    @Override
    public final Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        q8_2 client = this.shopifyClient;
        Activity act = this.activity;
        data.ProductsCallback callback = this.productsCallback;
        io.realm.x0_2 realm = this.realmStore;
        model.SortOption sortOption = this.configStore;
        if (result instanceof p8.b_2.b_3) {
            p8.b_2.b_3 success = (p8.b_2.b_3) result;
            p8.g_2 response = success.a;

            boolean hasError = response.a;
            // A response with errors still goes down the success path when
            // AppStartManager.isAccessDenied accepts the result.
            if (!hasError || AppStartManager.isAccessDenied(result)) {
                VariantInitRunnable variantInit = new VariantInitRunnable(realm, result, act, sortOption, callback);

                act.runOnUiThread(variantInit);
                return VoidResult.INSTANCE;
            }
            // A successful call whose response has errors is reported, then released through
            // ProductsCallbackRunnable.
            ErrorReporter.report(client, result, "Shopify", "getAllShopifyProducts", null);
            act.runOnUiThread(new ProductsCallbackRunnable(callback, 0));
        } else {
            // Failed calls use a different runnable, ProductsEmptyRunnable.
            ErrorReporter.report(client, result, "Shopify", "getAllShopifyProducts", null);
            act.runOnUiThread(new ProductsEmptyRunnable(callback, 0));
        }
        return VoidResult.INSTANCE;
    }

    public ProductsLoadHandler(q8_2 client, Activity activity, data.ProductsCallback callback, io.realm.x0_2 realm, model.SortOption sortOption) {
        this.shopifyClient = client;
        this.activity = activity;
        this.productsCallback = callback;
        this.realmStore = realm;
        this.configStore = sortOption;
    }
}
