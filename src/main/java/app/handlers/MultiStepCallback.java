package app.handlers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.b_2.a3_2;
import com.shopify.buy3.b_2.j2_2;
import com.shopify.buy3.b_2.p8_2;
import com.shopify.buy3.b_2.q8_2;

import org.joda.time.DateTime;

import app.checkout.ProductLoadCallback;
import kotlin.jvm.functions.Function1;
import models.SortOption;
import kotlin.Unit;

/**
 * Two unrelated callbacks share one class, chosen by kind, which the constructor sets. The generic
 * fields are reused, and their real types depend on kind, so each case casts them to a different
 * type.
 */
public final class MultiStepCallback implements Function1 {
    public final int kind;
    public final q8_2 query;
    public final Object target;
    public final Object context;
    public final Object extra;
    public final String name;
    public final Object stamp;

    @Override
    public final Object invoke(Object obj) {
       switch (this.kind) {
            case 0: {
                p8.b_2 previousResult = (p8.b_2) this.target;
                q8_2 graphqlListQuery = this.query;
                DataCallback dataCallback = (DataCallback) this.context;
                a3_2[] fragmentDefinitions = (a3_2[]) this.extra;
                String customerAccessToken = this.name;
                DateTime expdate = (DateTime) this.stamp;
                p8.b_2 response = (p8.b_2) obj;
                // LoginRunnable is posted to the main looper, so it runs on the main thread
                // whichever thread delivered the response.
                new Handler(Looper.getMainLooper()).post(new LoginRunnable(response, previousResult, graphqlListQuery, dataCallback, fragmentDefinitions, customerAccessToken, expdate));
                return Unit.INSTANCE;
            }
            default: {
                q8_2 productsQuery = this.query;
                ProductLoadCallback callback = (ProductLoadCallback) this.target;
                Activity currentActivity = (Activity) this.context;
                io.realm.RealmList similarProducts = (io.realm.RealmList) this.extra;
                String collectionId = this.name;
                SortOption sortOption = (SortOption) this.stamp;
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) result;
                    // Errors that isAccessDenied accepts do not stop processing; the data is
                    // still used.
                    if (success.a.a && !AppStartManager.isAccessDenied(result)) {
                        ErrorReporter.report(productsQuery, result, "Shopify", "getProductsByShopifyCategoryId", null);
                        callback.onProductsLoaded(null, null, null, null);
                        return Unit.INSTANCE;
                    }
                    s8.a_2 data = success.a.b;
                    // A success with no data is treated the same as a failed response: it is
                    // reported and the callback gets all nulls.
                    if (data == null) {
                        ErrorReporter.report(productsQuery, result, "Shopify", "getProductsByShopifyCategoryId", null);
                        callback.onProductsLoaded(null, null, null, null);
                        return Unit.INSTANCE;
                    }
                    j2_2 node = (j2_2) ((p8_2) data).q();
                    // A missing node or a node with null n() goes to ProductsEmptyRunnable on the UI
                    // thread instead of the all-null result.
                    if (node == null || node.n() == null) {
                        currentActivity.runOnUiThread(new ProductsEmptyRunnable(callback, 0));
                        return Unit.INSTANCE;
                    }
                    currentActivity.runOnUiThread(new CollectionLoadTask(similarProducts, node, currentActivity, collectionId, callback, sortOption));
                    return Unit.INSTANCE;
                }
                // Results that are not Success are reported, and the callback gets all nulls.
                ErrorReporter.report(productsQuery, result, "Shopify", "getProductsByShopifyCategoryId", null);
                callback.onProductsLoaded(null, null, null, null);
                return Unit.INSTANCE;
            }
        }
    }

    public MultiStepCallback(q8_2 query, ProductLoadCallback callback, Activity activity, io.realm.RealmList similarProducts, String collectionId, SortOption sortOption) {
        this.kind = 1;
        this.query = query;
        this.target = callback;
        this.context = activity;
        this.extra = similarProducts;
        this.name = collectionId;
        this.stamp = sortOption;
    }

    public MultiStepCallback(p8.b_2 previousResult, q8_2 query, DataCallback dataCallback, a3_2[] fragmentDefinitions, String customerAccessToken, DateTime expiry) {
        this.kind = 0;
        this.target = previousResult;
        this.query = query;
        this.context = dataCallback;
        this.extra = fragmentDefinitions;
        this.name = customerAccessToken;
        this.stamp = expiry;
    }
}
