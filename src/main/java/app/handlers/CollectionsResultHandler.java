/*
 * Handles a Shopify collections query result as a one-argument Kotlin function. Kind 0 takes the
 * by-handle path and any other kind the by-ids path. On a failure, including a Success whose
 * response carries errors, the handler reports under the matching operation name and answers false
 * at once on the calling thread. A clean Success is instead posted to the main looper along with
 * the callback and the collections list. The posted runnable then reports the outcome.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;

import java.util.ArrayList;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

public final class CollectionsResultHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Storefront.QueryRootQuery query;
    public final BooleanCallback callback;
    public final ArrayList collections;

    @Override
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    try {
                        GraphCallResult.Success success = (GraphCallResult.Success) result;
                        // A true success.response.hasErrors counts as a failure even though the result is a
                        // GraphCallResult.Success.
                        if (success.response.hasErrors) {
                            ErrorReporter.report(query, result, "Shopify", "getCollectionsByHandle", null);
                            callback.onResult(false);
                        } else {
                            // The catch guards only this posting. Exceptions thrown later by
                            // StartResultRunnable on the main thread never reach it.
                            new Handler(Looper.getMainLooper()).post(new com.facebook.login.StartResultRunnable(result, callback, collections));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCollectionsByHandle", null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCollectionsByHandle", null);
                    callback.onResult(false);
                }
                return unit;
            }
            default: {
                GraphCallResult result = (GraphCallResult) obj;
                if (result instanceof GraphCallResult.Success) {
                    try {
                        // The same error rule as kind 0 applies. A clean result goes to
                        // ProductListLoader with the collections list placed before the callback,
                        // the reverse of kind 0's argument order.
                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
                            callback.onResult(false);
                        } else {
                            new Handler(Looper.getMainLooper()).post(new ProductListLoader(result, collections, callback));
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
                        callback.onResult(false);
                    }
                } else {
                    ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
                    callback.onResult(false);
                }
                return unit;
            }
        }
    }

    /**
     * Here kind comes last. Every field is assigned whatever kind is passed, so an unknown kind
     * behaves as the by-ids path.
     */
    public CollectionsResultHandler(Storefront.QueryRootQuery query, BooleanCallback callback, ArrayList collections, int kind) {
        this.kind = kind;
        this.query = query;
        this.callback = callback;
        this.collections = collections;
    }
}
