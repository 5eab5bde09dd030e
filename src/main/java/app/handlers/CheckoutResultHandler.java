/*
 * Handles the result of a Storefront GraphQL mutation in one of several modes chosen by kind, and
 * reports the outcome through a ResultCallback. Kind 0, and any kind other than 1 or 2, does no
 * work here and posts the result to a CustomerAccessRunnable on the main looper. Kind 1 handles
 * checkout creation and kind 2 handles line-item replacement in place. Both of those modes send
 * failures to ErrorReporter together with the mutation and result. On success they store the
 * checkout in BelritoApplication.instance.currentCheckout, then either update discount state or
 * clear checkoutReady, and finally deliver true.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;

/**
 * Implements Kotlin's Function1 so that it can serve as a GraphQL call's completion callback, and
 * every branch of invoke returns Unit.INSTANCE.
 */
public final class CheckoutResultHandler implements kotlin.jvm.functions.Function1 {

    public final Storefront.MutationQuery mutation;
    public final ResultCallback callback;
    /**
     * Selects the branch in invoke: 1 is checkout creation, 2 is line-item replacement, and every
     * other value defers to the main thread.
     */
    public final int kind;

    public CheckoutResultHandler(Storefront.MutationQuery mutation, ResultCallback callback, int kind) {
        this.kind = kind;
        this.mutation = mutation;
        this.callback = callback;
    }
    /**
     * Sets the same three fields as the other constructor, with callback and mutation swapped in
     * the argument list.
     */
    public CheckoutResultHandler(ResultCallback callback, Storefront.MutationQuery mutation, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.mutation = mutation;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                // The runnable receives the raw result, the callback and the mutation, with its
                // own mode set to 0.
                new Handler(Looper.getMainLooper()).post(
                        new CustomerAccessRunnable((GraphCallResult)result, callback, mutation, 0));
                return kotlin.Unit.INSTANCE;
            case 1:
                // A Success can still carry top-level GraphQL errors or checkout user errors, so
                // it goes through three checks in order. Any other result is cast to Failure in
                // the outer else.
                if (result instanceof GraphCallResult.Success) {

                    // Any exception raised while reading the response, including one from the
                    // casts below, lands in the catch. The catch reports the result and delivers
                    // the exception's message, which may be null.
                    try {
                        // Top-level errors take priority over user errors. The message of the
                        // first entry in errors is delivered, so this branch relies on that list
                        // holding at least one entry whenever hasErrors is set.
                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            ErrorReporter.report(mutation,
                                    (GraphCallResult) result, "Shopify",
                                    "createCheckout", null);

                            callback.deliver(false, ((Error)((GraphCallResult.Success) result).response.errors.get(0)).message);
                        } else if (!((List)((Storefront.CheckoutCreatePayload)((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                .get("checkoutCreate"))
                                .get("checkoutUserErrors")).isEmpty()) {

                            // Reached when the payload under the checkoutCreate field has a
                            // non-empty checkoutUserErrors list. The user error's own text is not
                            // passed on; the callback gets the localized out-of-stock message from
                            // resources instead.
                            ErrorReporter.report(mutation,
                                    (GraphCallResult) result, "Shopify",
                                    "createCheckout", null);

                            callback.deliver(false,
                                    BelritoApplication.instance.getResources()
                                            .getString(res.Strings
                                                    .basket_out_of_stock_content));
                        } else {
                            // Only reached when there are no errors at either level. The checkout
                            // is read from the checkoutCreate payload through the generic get
                            // accessor.
                            Storefront.Checkout checkout = (Storefront.Checkout) ((Storefront.CheckoutCreatePayload)((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                    .get("checkoutCreate"))
                                    .get("checkout");

                            // Analytics receives the extracted checkout id, the count of line-item
                            // edges, the currency code as text, and the formatted total amount.
                            com.belrito.base.util.AnalyticsManager.getInstance().trackCheckout(com.belrito.base.util.CommonFunctions
                                    .extractId(checkout.getId()),
                                    checkout.getLineItems()
                                    .getEdges().size(),
                                    checkout.getTotalPriceV2().getCurrencyCode().toString(),
                                    com.belrito.base.util.CommonFunctions
                                            .formatCurrency(checkout.getTotalPriceV2()
                                                    .getAmount()));

                            BelritoApplication.instance.currentCheckout = checkout;
                            // A null or empty list from checkout.getDiscountApplications().getEdges() clears checkoutReady. A
                            // non-empty one calls applyCheckout instead, and checkoutReady is not
                            // touched here.
                            if (checkout.getDiscountApplications().getEdges() != null) {
                                if (checkout.getDiscountApplications().getEdges().size()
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
                        ErrorReporter.report(mutation,
                                (GraphCallResult) result, "Shopify",
                                "createCheckout", null);

                        callback.deliver(false, error.getMessage());
                    }
                } else {
                    // A non-Success result is cast to GraphCallResult.Failure, and the callback
                    // receives that error's message.
                    ErrorReporter.report(mutation,
                            (GraphCallResult) result, "Shopify",
                            "createCheckout", null);

                    callback.deliver(false, ((GraphCallResult.Failure) result).error.getMessage());
                }
                return kotlin.Unit.INSTANCE;
            // Line-item replacement reports failures through a map rather than a message.
            // error=true marks top-level GraphQL errors, and error=false with a message entry
            // marks user errors. Exceptions and Failure results deliver false with no values at
            // all.
            case 2:
                if (result instanceof GraphCallResult.Success) {

                    try {

                        // Created for every Success, although only the two error branches put
                        // entries into it.
                        HashMap<String, Object> errMap = new HashMap<>();

                        if (((GraphCallResult.Success) result).response.hasErrors) {
                            errMap.put("error", true);

                            ErrorReporter.report(mutation,
                                    (GraphCallResult) result, "Shopify ERROR",
                                    "updateLineItems", null);

                            callback.deliver(false, errMap);
                        } else if (!((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                .getCheckoutLineItemsReplace()
                                .getUserErrors().isEmpty()) {
                            // User errors come from getCheckoutLineItemsReplace().getUserErrors()
                            // and are reported under their own tag, separate from the top-level
                            // error case.
                            ErrorReporter.report(mutation,
                                    (GraphCallResult) result, "Shopify USER ERROR",
                                    "updateLineItems", null);

                            errMap.put("error", false);

                            String msg = "";

                            // msg stays "" unless the first user-error entry exists and its getMessage() is
                            // non-null.
                            if(((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                    .getCheckoutLineItemsReplace() != null && ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                    .getCheckoutLineItemsReplace().getUserErrors() != null && ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                    .getCheckoutLineItemsReplace().getUserErrors().size() > 0 && ((Storefront.CheckoutUserError) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                    .getCheckoutLineItemsReplace().getUserErrors().get(0)).getMessage() != null){
                                msg = ((Storefront.CheckoutUserError) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                        .getCheckoutLineItemsReplace().getUserErrors().get(0)).getMessage();
                            }

                            errMap.put("message", msg);

                            callback.deliver(false, errMap);
                        } else {
                            // Unlike kind 1, no analytics event is sent here. The checkout is
                            // stored and discount state is handled by the same rule as in kind 1.
                            Storefront.Checkout checkout = (Storefront.Checkout) ((Storefront.Mutation) ((GraphCallResult.Success) result).response.data)
                                    .getCheckoutLineItemsReplace().get("checkout");
                            BelritoApplication.instance.currentCheckout = checkout;
                            if (checkout.getDiscountApplications().getEdges() != null) {
                                if (checkout.getDiscountApplications().getEdges().size() > 0) {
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
                        // Exceptions and Failure results both deliver a bare false, so the
                        // callback cannot tell them apart.
                        ErrorReporter.report(mutation,
                                (GraphCallResult) result, "Shopify TRY CATCH",
                                "updateLineItems", null);

                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, (GraphCallResult) result, "Shopify", "updateLineItems", null);

                    callback.deliver(false);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Posts the same runnable as kind 0, but with the runnable's own mode set to 1.
                new Handler(Looper.getMainLooper()).post(
                        new CustomerAccessRunnable((GraphCallResult)result, callback, mutation, 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
