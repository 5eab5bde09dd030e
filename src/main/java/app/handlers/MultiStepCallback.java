/*
 * Receives a GraphQL call result as a Kotlin Function1 and acts on it in one of two ways, fixed by
 * which constructor was used. The customer constructor sets kind 0, which only forwards the new
 * result and its saved inputs to a LoginRunnable posted on the main looper. The product
 * constructor sets kind 1, which checks the result and then does one of three things: it reports
 * the result and gives the ProductLoadCallback four nulls, it runs ProductsEmptyRunnable, or it
 * hands the returned collection to CollectionLoadTask on the UI thread. Every path returns
 * Unit.INSTANCE.
 */
package app.handlers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shopify.buy3.Storefront.Customer;
import com.shopify.buy3.Storefront.Collection;
import com.shopify.buy3.Storefront.QueryRoot;
import com.shopify.buy3.Storefront.QueryRootQuery;

import org.joda.time.DateTime;

import app.checkout.ProductLoadCallback;
import kotlin.jvm.functions.Function1;
import models.SortOption;
import kotlin.Unit;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.AbstractResponse;

public final class MultiStepCallback implements Function1 {
    public final int kind;
    public final QueryRootQuery query;
    /**
     * target, context, extra and stamp are untyped because what they hold depends on kind. The
     * casts in invoke match what each constructor stores, so a new kind needs both a constructor
     * and a matching case.
     */
    public final Object target;
    public final Object context;
    public final Object extra;
    public final String name;
    public final Object stamp;

    @Override
    public final Object invoke(Object obj) {
       switch (this.kind) {
            case 0: {
                GraphCallResult previousResult = (GraphCallResult) this.target;
                QueryRootQuery graphqlListQuery = this.query;
                DataCallback dataCallback = (DataCallback) this.context;
                Customer[] fragmentDefinitions = (Customer[]) this.extra;
                String customerAccessToken = this.name;
                DateTime expdate = (DateTime) this.stamp;
                GraphCallResult response = (GraphCallResult) obj;
                // Posting through a Handler on the main looper moves the work to the main thread
                // whichever thread delivers the response. Both the earlier result and this one
                // reach LoginRunnable.
                new Handler(Looper.getMainLooper()).post(new LoginRunnable(response, previousResult, graphqlListQuery, dataCallback, fragmentDefinitions, customerAccessToken, expdate));
                return Unit.INSTANCE;
            }
            default: {
                QueryRootQuery productsQuery = this.query;
                ProductLoadCallback callback = (ProductLoadCallback) this.target;
                Activity currentActivity = (Activity) this.context;
                io.realm.RealmList similarProducts = (io.realm.RealmList) this.extra;
                String collectionId = this.name;
                SortOption sortOption = (SortOption) this.stamp;
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    GraphCallResult.Success success = (GraphCallResult.Success) result;
                    // Errors that isAccessDenied accepts do not stop processing; the data is
                    // still used.
                    if (success.response.hasErrors && !AppStartManager.isAccessDenied(result)) {
                        ErrorReporter.report(productsQuery, result, "Shopify", "getProductsByShopifyCategoryId", null);
                        callback.onProductsLoaded(null, null, null, null);
                        return Unit.INSTANCE;
                    }
                    AbstractResponse data = success.response.data;
                    // Even with no reported errors the data can be null, and that is handled the
                    // same way as a failed call.
                    if (data == null) {
                        ErrorReporter.report(productsQuery, result, "Shopify", "getProductsByShopifyCategoryId", null);
                        callback.onProductsLoaded(null, null, null, null);
                        return Unit.INSTANCE;
                    }
                    // The root's node is read as the collection the query selected by id, and its
                    // products decide which of the next two steps runs.
                    Collection node = (Collection) ((QueryRoot) data).getNode();
                    // A missing node or a node with null getProducts() goes to ProductsEmptyRunnable on the UI
                    // thread instead of the all-null result.
                    if (node == null || node.getProducts() == null) {
                        currentActivity.runOnUiThread(new ProductsEmptyRunnable(callback, 0));
                        return Unit.INSTANCE;
                    }
                    // CollectionLoadTask gets everything it needs to build the result on the UI
                    // thread: the similar-products list, the collection, the activity, the
                    // collection id, the callback and the sort option.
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

    /**
     * Product-listing form (kind 1). The activity is kept only for its runOnUiThread, which both
     * UI outcomes use.
     */
    public MultiStepCallback(QueryRootQuery query, ProductLoadCallback callback, Activity activity, io.realm.RealmList similarProducts, String collectionId, SortOption sortOption) {
        this.kind = 1;
        this.query = query;
        this.target = callback;
        this.context = activity;
        this.extra = similarProducts;
        this.name = collectionId;
        this.stamp = sortOption;
    }

    /**
     * Customer form (kind 0). Every value is only carried through to LoginRunnable; none is read
     * by invoke itself.
     */
    public MultiStepCallback(GraphCallResult previousResult, QueryRootQuery query, DataCallback dataCallback, Customer[] fragmentDefinitions, String customerAccessToken, DateTime expiry) {
        this.kind = 0;
        this.target = previousResult;
        this.query = query;
        this.context = dataCallback;
        this.extra = fragmentDefinitions;
        this.name = customerAccessToken;
        this.stamp = expiry;
    }
}
