/*
 * Converts Shopify query results into callback answers for three checkout and start-up tasks; the
 * constructor that set kind fixes the task. Kinds 0 and 1 check for a transport Failure, then
 * GraphQL errors, then a task-specific condition. They rebuild the query with ShopifyApi only to
 * report each failure, and answer a DataCallback on the calling thread. The default branch posts
 * the raw result to the main thread for StartResultRunnable. Both fields are reused across kinds:
 * callback holds a DataCallback or the AppStartManager, and context holds a Context, an ID or the
 * query.
 */
package app.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.res.AppStrings;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;

/**
 * Handles Shopify call results for shipping rates (kind 0), payment completion (kind 1)
 * and the start-up product query (kind 2).
 */
public final class CheckoutQueryResultHandler
        implements Function1 {

    /**
     * Holds the DataCallback for kinds 0 and 1 and the AppStartManager for kind 2.
     */
    public final Object callback;
    /**
     * Holds the Context for kind 0, the payment ID for kind 1 and the query for kind 2.
     */
    public final Object context;
    public final int kind;

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                DataCallback dataCallback = (DataCallback) this.callback;
                Context context = (Context) this.context;
                GraphCallResult callResult = (GraphCallResult) object;
                if (callResult instanceof GraphCallResult.Success) {
                    try {
                        if (((GraphCallResult.Success) callResult).response.hasErrors) {
                            ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                            dataCallback.deliver(false, ((Error) ((GraphCallResult.Success) callResult).response.errors.get(0)).message);
                        } else {
                            // The node returned by the checkout query is cast to Checkout. Any
                            // other node type throws, and the catch reports it.
                            Storefront.Checkout checkout = (Storefront.Checkout) ((Storefront.QueryRoot) ((GraphCallResult.Success) callResult).response.data)
                                    .getNode();
                            // Discount state is updated before the shipping check, so it changes
                            // even when no rates come back.
                            ShopifyApi.updateDiscountState(checkout);
                            // A null shipping-rate object and an empty rate list are treated
                            // alike: both are reported and answered with the localized no-shipping
                            // message.
                            if (checkout.getAvailableShippingRates() != null && !checkout.getAvailableShippingRates().getShippingRates().isEmpty()) {
                                dataCallback.deliver(true, checkout.getAvailableShippingRates().getShippingRates());
                            } else {
                                ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                                dataCallback.deliver(false, context.getString(AppStrings.application_alert_message_checkout_no_shipping));
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                        // Exceptions from casts or accessors end in a bare false with no message.
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                    dataCallback.deliver(false, ((GraphCallResult.Failure) callResult).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // For kind 1, context holds the payment's global ID. It is used only to rebuild
                // the payment query for error reports.
                ID globalId = (ID) this.context;
                DataCallback dataCallback = (DataCallback) this.callback;
                GraphCallResult callResult = (GraphCallResult) object;
                if (callResult instanceof GraphCallResult.Success) {
                    try {
                        if (((GraphCallResult.Success) callResult).response.hasErrors) {
                            ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                            dataCallback.deliver(false, ((Error) ((GraphCallResult.Success) callResult).response.errors.get(0)).message);
                        } else {
                            AbstractResponse payment = (Storefront.Payment) ((Storefront.QueryRoot) ((GraphCallResult.Success) callResult).response.data)
                                    .getNode();
                            // TextUtils.isEmpty treats both null and "" as empty, so only a
                            // payment with real errorMessage text counts as a failure. For
                            // example, errorMessage null leads to deliver(true).
                            if (!TextUtils.isEmpty((String) payment.get("errorMessage"))) {
                                ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                                dataCallback.deliver(false, (String) payment.get("errorMessage"));
                            } else {
                                // A successful payment is answered without a payload.
                                dataCallback.deliver(true);
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                    dataCallback.deliver(false, ((GraphCallResult.Failure) callResult).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                // The default branch serves kind 2 and any other kind value.
                AppStartManager appStartManager = (AppStartManager) this.callback;
                Storefront.QueryRootQuery query = (Storefront.QueryRootQuery) this.context;
                GraphCallResult callResult = (GraphCallResult) object;
                // The result is not inspected here; StartResultRunnable receives it on the main
                // thread together with the manager and the query.
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.StartResultRunnable(appStartManager, callResult, query));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Constructor argument order picks the kind: (DataCallback, Context) is kind 0 and (ID,
     * DataCallback) is kind 1.
     */
    public CheckoutQueryResultHandler(DataCallback dataCallback, Context context) {
        this.kind = 0;
        this.callback = dataCallback;
        this.context = context;
    }

    /**
     * The ID goes into context and the DataCallback into callback, the reverse of the parameter
     * order, to match the casts in case 1.
     */
    public CheckoutQueryResultHandler(ID globalId, DataCallback dataCallback) {
        this.kind = 1;
        this.context = globalId;
        this.callback = dataCallback;
    }

    /**
     * The manager is stored in callback and the query in context, matching the casts in the
     * default branch.
     */
    public CheckoutQueryResultHandler(AppStartManager appStartManager, Storefront.QueryRootQuery query) {
        this.kind = 2;
        this.callback = appStartManager;
        this.context = query;
    }
}
