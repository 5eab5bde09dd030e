package app.handlers;

import android.app.Activity;

import com.shopify.buy3.Storefront.QueryRootQuery;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

/**
 * Handles the product query result. Every outcome ends with exactly one runnable posted to the
 * activity's UI thread, so the callback always fires there.
 */
public final class ProductsLoadHandler implements Function1 {
    public final Activity activity;
    public final models.SortOption configStore;
    public final app.checkout.ProductLoadCallback productsCallback;
    public final io.realm.RealmList realmStore;
    public final Storefront.QueryRootQuery shopifyClient;

    @Override
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        QueryRootQuery client = this.shopifyClient;
        Activity act = this.activity;
        app.checkout.ProductLoadCallback callback = this.productsCallback;
        io.realm.RealmList realm = this.realmStore;
        models.SortOption sortOption = this.configStore;
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            GraphResponse response = success.response;

            boolean hasError = response.hasErrors;
            // A response with errors still goes down the success path when
            // AppStartManager.isAccessDenied accepts the result.
            if (!hasError || AppStartManager.isAccessDenied(result)) {
                ProductLoadTask variantInit = new ProductLoadTask(realm, result, act, null, null, null, sortOption, callback);

                act.runOnUiThread(variantInit);
                return Unit.INSTANCE;
            }
            // A successful call whose response has errors is reported, then released through
            // ProductsEmptyRunnable.
            ErrorReporter.report(client, result, "Shopify", "getAllShopifyProducts", null);
            act.runOnUiThread(new ProductsEmptyRunnable(callback, 0));
        } else {
            // Failed calls release the callback the same way.
            ErrorReporter.report(client, result, "Shopify", "getAllShopifyProducts", null);
            act.runOnUiThread(new ProductsEmptyRunnable(callback, 0));
        }
        return Unit.INSTANCE;
    }

    public ProductsLoadHandler(QueryRootQuery client, Activity activity, app.checkout.ProductLoadCallback callback, io.realm.RealmList realm, models.SortOption sortOption) {
        this.shopifyClient = client;
        this.activity = activity;
        this.productsCallback = callback;
        this.realmStore = realm;
        this.configStore = sortOption;
    }
}
