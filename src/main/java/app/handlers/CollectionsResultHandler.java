package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.checkout.BooleanCallback;

import java.util.ArrayList;

/**
 * kind 0 handles getCollectionsByHandle and any other value handles getCollectionsByIds. Each path
 * completes false on failure and posts successful results to the main looper.
 */
public final class CollectionsResultHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final com.shopify.buy3.b_2.q8_2 query;
    public final BooleanCallback callback;
    public final ArrayList collections;

    @Override
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    try {
                        p8.b_2.b_3 success = (p8.b_2.b_3) result;
                        // A true success.a.a counts as a failure even though the result is a
                        // p8.b_2.b_3.
                        if (success.a.a) {
                            ErrorReporter.report(query, result, "Shopify", "getCollectionsByHandle", null);
                            callback.onResult(false);
                        } else {
                            // The callback is handed on and not completed here. The posted
                            // runnable decides the outcome later on the main thread.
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
                p8.b_2 result = (p8.b_2) obj;
                if (result instanceof p8.b_2.b_3) {
                    try {
                        if (((p8.b_2.b_3) result).a.a) {
                            ErrorReporter.report(query, result, "Shopify", "getCollectionsByIds", null);
                            callback.onResult(false);
                        } else {
                            // As in case 0, completion is left to ProductListLoader once it runs
                            // on the main thread.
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
     * The same collections list reaches the posted runnable, which sees any later changes to it.
     */
    public CollectionsResultHandler(com.shopify.buy3.b_2.q8_2 query, BooleanCallback callback, ArrayList collections, int kind) {
        this.kind = kind;
        this.query = query;
        this.callback = callback;
        this.collections = collections;
    }
}
