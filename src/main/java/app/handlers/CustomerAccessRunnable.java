/*
 * Finishes one of two customer mutations, chosen by kind. Kind 0 handles an access-token renewal
 * and stores the new token and its expiry in the Realm database. Any other kind handles
 * associating the customer with a checkout, and it keeps the returned checkout on the application
 * instance. Each path ends in exactly one deliver call, which is true only when the expected
 * payload came back. A result that is not a Success is reported with the mutation before false is
 * delivered.
 */
package app.handlers;

import app.checkout.ProductRepository;

import com.belrito.BelritoApplication;


import org.joda.time.DateTime;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

public final class CustomerAccessRunnable
implements Runnable {
    /**
     * 0 selects token renewal; any other value selects checkout association.
     */
    public final int kind;
    public final GraphCallResult result;
    public final ResultCallback callback;
    public final Storefront.MutationQuery mutation;

    public CustomerAccessRunnable(GraphCallResult result, ResultCallback callback, Storefront.MutationQuery mutation, int kind) {
        this.kind = kind;
        this.result = result;
        this.callback = callback;
        this.mutation = mutation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                if (result instanceof GraphCallResult.Success) {
                    try {
                        GraphCallResult.Success success = (GraphCallResult.Success) result;
                        // A response carrying errors fails even if it also carries data.
                        if (success.response.hasErrors) {
                            callback.deliver(false);
                        } else if (success.response.data != null) {
                            // The payload is read by its field name; if it is null, false is
                            // delivered below.
                            Storefront.CustomerAccessTokenRenewPayload tokenRenew = (Storefront.CustomerAccessTokenRenewPayload) ((Storefront.Mutation) success.response.data)
                                    .get("customerAccessTokenRenew");
                            if (tokenRenew != null) {
                                // Token and expiry both come from the same customerAccessToken
                                // object, and the expiry DateTime is turned into a java.util.Date
                                // for storage. If that object is null, the cast passes but the
                                // method call throws, and the catch below delivers false.
                                ProductRepository.saveAccessToken(io.realm.Realm.getDefaultInstance(),
                                        ((Storefront.CustomerAccessToken) tokenRenew.get("customerAccessToken")).getAccessToken(),
                                        ((DateTime) ((Storefront.CustomerAccessToken) tokenRenew.get("customerAccessToken"))
                                        .get("expiresAt")).toDate());
                                callback.deliver(true);
                            } else {
                                callback.deliver(false);
                            }
                        } else {
                            callback.deliver(false);
                        }
                    }
                    catch (Exception exception) {
                        // no token came back (an unknown or expired one): the renewal failed
                        callback.deliver(false);
                    }
                } else {
                    // Transport failures are logged together with the mutation before the callback
                    // is told.
                    ErrorReporter.report(mutation, result, "Shopify", "accessTokenRenew", null);
                    callback.deliver(false);
                }
                return;
            }
            default: {
                if (result instanceof GraphCallResult.Success) {
                    GraphCallResult.Success success = (GraphCallResult.Success) result;
                    // Data, payload and checkout must all be non-null; otherwise false is
                    // delivered and the stored checkout is left as it was.
                    if (success.response.data != null && ((Storefront.Mutation) success.response.data).getCheckoutCustomerAssociateV2() != null
                            && (Storefront.Checkout) ((Storefront.Mutation) success.response.data).getCheckoutCustomerAssociateV2().get("checkout")
                            != null) {
                        // Replaces the checkout held on the application instance with the
                        // associated one the server returned.
                        BelritoApplication.instance.currentCheckout = (Storefront.Checkout) ((Storefront.Mutation) success.response.data)
                                .getCheckoutCustomerAssociateV2().get("checkout");
                        callback.deliver(true);
                    } else {
                        callback.deliver(false);
                    }
                } else {
                    ErrorReporter.report(mutation, result, "Shopify", "checkoutCustomerAssociateV2", null);
                    callback.deliver(false);
                }
                return;
            }
        }
    }
}
