package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.List;

/**
 * Result function whose kind selects the work. Kind 1 handles a checkout-create result and kind 2
 * a line-item update result. Kind 0 and any other value post a CustomerAccessRunnable to the main
 * thread, with 0 or 1 as its own kind.
 */
public final class CheckoutResultHandler implements kotlin.jvm.functions.Function1 {

    public final com.shopify.buy3.b_2.r6_2 mutation;
    public final ResultCallback callback;
    public final int kind;

    public CheckoutResultHandler(com.shopify.buy3.b_2.r6_2 mutation, ResultCallback callback, int kind) {
        this.kind = kind;
        this.mutation = mutation;
        this.callback = callback;
    }
    /**
     * Sets the same three fields as the other constructor. Only the argument order differs.
     */
    public CheckoutResultHandler(ResultCallback callback, com.shopify.buy3.b_2.r6_2 mutation, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.mutation = mutation;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                // The runnable runs later on the main thread, so invoke returns before it has done
                // anything.
                new Handler(Looper.getMainLooper()).post(
                        new CustomerAccessRunnable((p8.b_2)result, callback, mutation, 0));
                return kotlin.Unit.INSTANCE;
            case 1:
                if (result instanceof p8.b_2.b_3) {

                    try {
                        // GraphQL errors are checked before data is read. Only the first error's
                        // message reaches the callback.
                        if (((p8.b_2.b_3) result).a.a) {
                            ErrorReporter.report(mutation,
                                    (p8.b_2) result, "Shopify",
                                    "createCheckout", null);

                            callback.deliver(false, ((s8.d_2)((p8.b_2.b_3) result).a.c.get(0)).a);
                        } else if (!((List)((com.shopify.buy3.b_2.k1_2)((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                .get("checkoutCreate"))
                                .get("checkoutUserErrors")).isEmpty()) {

                            // Non-empty checkoutUserErrors means the checkout was not created. The
                            // user gets the out-of-stock text, not the server's message.
                            ErrorReporter.report(mutation,
                                    (p8.b_2) result, "Shopify",
                                    "createCheckout", null);

                            callback.deliver(false,
                                    BelritoApplication.instance.getResources()
                                            .getString(res.Strings
                                                    .basket_out_of_stock_content));
                        } else {
                            // Reached only when there are neither GraphQL errors nor user errors.
                            com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.k1_2)((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                    .get("checkoutCreate"))
                                    .get("checkout");

                            com.belrito.base.util.AnalyticsManager.getInstance().trackCheckout(com.belrito.base.util.CommonFunctions
                                    .extractId(checkout.getId()),
                                    checkout.r()
                                    .n().size(),
                                    checkout.z().o().toString(),
                                    com.belrito.base.util.CommonFunctions
                                            .formatCurrency(checkout.z()
                                                    .n()));

                            // The app-wide checkout is replaced before the callback fires, so
                            // anything reading it from the callback sees the new one.
                            BelritoApplication.instance.currentCheckout = checkout;
                            // A null or empty list from checkout.q().n() clears checkoutReady. A
                            // non-empty one calls applyCheckout instead, and checkoutReady is not
                            // touched here.
                            if (checkout.q().n() != null) {
                                if (checkout.q().n().size()
                                        > 0) {
                                    ShopifyApi.updateDiscountState(checkout);
                                } else {
                                    BelritoApplication.instance
                                            .checkoutReady = false;
                                }
                            } else {
                                BelritoApplication.instance
                                        .checkoutReady = false;
                            }
                            // Success carries no values; callers read the checkout from
                            // BelritoApplication.instance.
                            callback.deliver(true);
                        }
                    } catch (Exception error) {
                        // Any exception while reading the response ends as a failure with its
                        // message, which may be null.
                        ErrorReporter.report(mutation,
                                (p8.b_2) result, "Shopify",
                                "createCheckout", null);

                        callback.deliver(false, error.getMessage());
                    }
                } else {
                    // A result that is not Success is cast to Failure to read its error.
                    ErrorReporter.report(mutation,
                            (p8.b_2) result, "Shopify",
                            "createCheckout", null);

                    callback.deliver(false, ((p8.b_2.a_2) result).a.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                if (result instanceof p8.b_2.b_3) {

                    try {

                        // Kind 2 failures carry a map. "error" is true for GraphQL errors, or
                        // false for user errors together with "message". Exceptions and
                        // non-Success results deliver false with no values.
                        HashMap<String, Object> errMap = new HashMap<>();

                        if (((p8.b_2.b_3) result).a.a) {
                            errMap.put("error", true);

                            ErrorReporter.report(mutation,
                                    (p8.b_2) result, "Shopify ERROR",
                                    "updateLineItems", null);

                            callback.deliver(false, errMap);
                        } else if (!((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                .v()
                                .n().isEmpty()) {
                            ErrorReporter.report(mutation,
                                    (p8.b_2) result, "Shopify USER ERROR",
                                    "updateLineItems", null);

                            errMap.put("error", false);

                            String msg = "";

                            // msg stays "" unless the first user-error entry exists and its n() is
                            // non-null.
                            if(((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                    .v() != null && ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                    .v().n() != null && ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                    .v().n().size() > 0 && ((com.shopify.buy3.b_2.i2_2) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                    .v().n().get(0)).n() != null){
                                msg = ((com.shopify.buy3.b_2.i2_2) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                        .v().n().get(0)).n();
                            }

                            errMap.put("message", msg);

                            callback.deliver(false, errMap);
                        } else {
                            // Same success path as checkout creation, minus the analytics call.
                            com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.q6_2) ((p8.b_2.b_3) result).a.b)
                                    .v().get("checkout");
                            BelritoApplication.instance.currentCheckout = checkout;
                            if (checkout.q().n() != null) {
                                if (checkout.q().n().size() > 0) {
                                    ShopifyApi.updateDiscountState(checkout);
                                } else {
                                    BelritoApplication.instance.checkoutReady = false;
                                }
                            } else {
                                BelritoApplication.instance.checkoutReady = false;
                            }
                            callback.deliver(true);
                        }
                    } catch (Exception error) {
                        ErrorReporter.report(mutation,
                                (p8.b_2) result, "Shopify TRY CATCH",
                                "updateLineItems", null);

                        // No error detail is passed on here, unlike the other failure paths.
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, (p8.b_2) result, "Shopify", "updateLineItems", null);

                    callback.deliver(false);
                }
                return kotlin.Unit.INSTANCE;
            default:
                new Handler(Looper.getMainLooper()).post(
                        new CustomerAccessRunnable((p8.b_2)result, callback, mutation, 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
