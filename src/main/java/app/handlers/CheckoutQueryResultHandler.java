package app.handlers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.res.AppStrings;

/**
 * Handles Shopify call results for shipping rates (kind 0), payment completion (kind 1)
 * and the start-up product query (kind 2).
 */
public final class CheckoutQueryResultHandler
        implements Function1 {

    public final Object callback;
    public final Object context;
    public final int kind;

    @Override
    public final Object invoke(Object object) {
        // Kind is fixed by the constructor. Each kind reads callback and context as the types its
        // constructor stored.
        switch (this.kind) {
            case 0: {
                DataCallback dataCallback = (DataCallback) this.callback;
                Context context = (Context) this.context;
                p8.b_2 callResult = (p8.b_2) object;
                if (callResult instanceof p8.b_2.b_3) {
                    try {
                        // Errors at the response level deliver only the first message. This
                        // assumes errors is non-empty; an empty list throws into the catch below.
                        if (((p8.b_2.b_3) callResult).a.a) {
                            ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                            dataCallback.deliver(false, ((s8.d_2) ((p8.b_2.b_3) callResult).a.c.get(0)).a);
                        } else {
                            com.shopify.buy3.b_2.b1_2 checkout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) callResult).a.b)
                                    .q();
                            // The discount state is updated before the rate check, so it also runs
                            // when no rates come back.
                            ShopifyApi.updateDiscountState(checkout);
                            // A null or empty rate list is a failure with the localized
                            // no-shipping message, not an empty success.
                            if (checkout.o() != null && !checkout.o().n().isEmpty()) {
                                dataCallback.deliver(true, checkout.o().n());
                            } else {
                                ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                                dataCallback.deliver(false, context.getString(AppStrings.application_alert_message_checkout_no_shipping));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here, including a failed cast of the response data, ends
                        // in deliver(false) with no message.
                        ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    // Anything that is not Success is cast to Failure. This sits outside the try,
                    // so another subtype would throw.
                    ErrorReporter.report(ShopifyApi.buildCheckoutQuery(), callResult, "Shopify", "availableShippingRates", null);
                    dataCallback.deliver(false, ((p8.b_2.a_2) callResult).a.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                s8.e_2 globalId = (s8.e_2) this.context;
                DataCallback dataCallback = (DataCallback) this.callback;
                p8.b_2 callResult = (p8.b_2) object;
                if (callResult instanceof p8.b_2.b_3) {
                    try {
                        if (((p8.b_2.b_3) callResult).a.a) {
                            ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                            dataCallback.deliver(false, ((s8.d_2) ((p8.b_2.b_3) callResult).a.c.get(0)).a);
                        } else {
                            s8.a_2 payment = (com.shopify.buy3.b_2.o7_2) ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) callResult).a.b)
                                    .q();
                            // isEmpty is true for both null and "", so a missing errorMessage
                            // counts as success.
                            if (!TextUtils.isEmpty((String) payment.get("errorMessage"))) {
                                ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                                dataCallback.deliver(false, (String) payment.get("errorMessage"));
                            } else {
                                dataCallback.deliver(true);
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                        dataCallback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(ShopifyApi.buildPaymentQuery(globalId), callResult, "Shopify", "completeOrderPayment", null);
                    dataCallback.deliver(false, ((p8.b_2.a_2) callResult).a.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                AppStartManager appStartManager = (AppStartManager) this.callback;
                com.shopify.buy3.b_2.q8_2 query = (com.shopify.buy3.b_2.q8_2) this.context;
                p8.b_2 callResult = (p8.b_2) object;
                // Nothing is handled on the calling thread. The result and query are posted to the
                // main looper, and NoValue returns first.
                new Handler(Looper.getMainLooper()).post(new com.facebook.login.StartResultRunnable(appStartManager, callResult, query));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Constructor argument order picks the kind: (DataCallback, Context) is kind 0 and (s8.e_2,
     * DataCallback) is kind 1.
     */
    public CheckoutQueryResultHandler(DataCallback dataCallback, Context context) {
        this.kind = 0;
        this.callback = dataCallback;
        this.context = context;
    }

    public CheckoutQueryResultHandler(s8.e_2 globalId, DataCallback dataCallback) {
        this.kind = 1;
        this.context = globalId;
        this.callback = dataCallback;
    }

    /**
     * The callback field holds the AppStartManager here, not a DataCallback.
     */
    public CheckoutQueryResultHandler(AppStartManager appStartManager, com.shopify.buy3.b_2.q8_2 query) {
        this.kind = 2;
        this.callback = appStartManager;
        this.context = query;
    }
}
