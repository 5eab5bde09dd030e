package app.handlers;

import android.app.Activity;

import com.shopify.buy3.b_2.q8_2;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Handles the product query result. Every outcome ends with exactly one runnable posted to the
 * activity's UI thread, so the callback always fires there.
 */
public final class ProductsLoadHandler implements Function1 {
    public final Activity activity;
    public final models.SortOption sortOption;
    public final app.checkout.ProductLoadCallback productsCallback;
    public final io.realm.RealmList similarProducts;
    public final com.shopify.buy3.b_2.q8_2 query;

    @Override
    public final Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        if (result instanceof p8.b_2.b_3) {
            p8.b_2.b_3 success = (p8.b_2.b_3) result;
            p8.g_2 response = success.a;

            boolean hasError = response.a;
            // A response with errors still goes down the success path when
            // AppStartManager.isAccessDenied accepts the result.
            if (!hasError || AppStartManager.isAccessDenied(result)) {
                ProductLoadTask loadTask = new ProductLoadTask(similarProducts, result, activity, null, null, null, sortOption, productsCallback);

                activity.runOnUiThread(loadTask);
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

    public ProductsLoadHandler(q8_2 query, Activity activity, app.checkout.ProductLoadCallback productsCallback, io.realm.RealmList similarProducts, models.SortOption sortOption) {
        this.query = query;
        this.activity = activity;
        this.productsCallback = productsCallback;
        this.similarProducts = similarProducts;
        this.sortOption = sortOption;
    }
}
