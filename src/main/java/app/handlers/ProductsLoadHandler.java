/*
 * Handles the result of a Storefront products query and moves all follow-up work onto the
 * activity's UI thread. A successful call goes to a ProductLoadTask with the similar-products
 * list, sort option and callback when its response is clean or when AppStartManager.isAccessDenied
 * accepts it. Every other outcome is reported through ErrorReporter and ends in
 * ProductsEmptyRunnable with zero, so the callback is answered either way.
 */
package app.handlers;

import android.app.Activity;

import com.shopify.buy3.Storefront.QueryRootQuery;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

public final class ProductsLoadHandler implements Function1 {
    public final Activity activity;
    public final models.SortOption sortOption;
    public final app.checkout.ProductLoadCallback productsCallback;
    public final io.realm.RealmList similarProducts;
    public final Storefront.QueryRootQuery query;

    @Override
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            GraphResponse response = success.response;

            boolean hasError = response.hasErrors;
            // Even with hasErrors set, a result for which isAccessDenied is true still reaches
            // ProductLoadTask.
            if (!hasError || AppStartManager.isAccessDenied(result)) {
                ProductLoadTask loadTask = new ProductLoadTask(similarProducts, result, activity, null, null, null, sortOption, productsCallback);

                activity.runOnUiThread(loadTask);
                // Returning here keeps the error report below from also running for a handled
                // result.
                return Unit.INSTANCE;
            }
            // A successful call whose response has errors is reported, then released through
            // ProductsEmptyRunnable.
            ErrorReporter.report(query, result, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new ProductsEmptyRunnable(productsCallback, 0));
        } else {
            // Failed calls release the callback the same way.
            ErrorReporter.report(query, result, "Shopify", "getAllShopifyProducts", null);
            activity.runOnUiThread(new ProductsEmptyRunnable(productsCallback, 0));
        }
        return Unit.INSTANCE;
    }

    public ProductsLoadHandler(QueryRootQuery query, Activity activity, app.checkout.ProductLoadCallback productsCallback, io.realm.RealmList similarProducts, models.SortOption sortOption) {
        this.query = query;
        this.activity = activity;
        this.productsCallback = productsCallback;
        this.similarProducts = similarProducts;
        this.sortOption = sortOption;
    }
}
