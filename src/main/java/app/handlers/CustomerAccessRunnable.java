package app.handlers;

import app.checkout.ProductRepository;

import com.belrito.BelritoApplication;


import org.joda.time.DateTime;

/**
 * Handles two Shopify results: kind 0 renews the customer access token, and any other kind
 * associates the customer with the checkout.
 */
public final class CustomerAccessRunnable
implements Runnable {
    public final int kind;
    public final p8.b_2 result;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.r6_2 mutation;

    public CustomerAccessRunnable(p8.b_2 result, ResultCallback callback, com.shopify.buy3.b_2.r6_2 mutation, int kind) {
        this.kind = kind;
        this.result = result;
        this.callback = callback;
        this.mutation = mutation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                if (result instanceof p8.b_2.b_3) {
                    try {
                        p8.b_2.b_3 success = (p8.b_2.b_3) result;
                        // GraphQL errors inside a successful transport result are reported as a
                        // plain failure, with no error report.
                        if (success.a.a) {
                            callback.deliver(false);
                        } else if (success.a.b != null) {
                            com.shopify.buy3.b_2.g3_2 tokenRenew = (com.shopify.buy3.b_2.g3_2) ((com.shopify.buy3.b_2.q6_2) success.a.b)
                                    .get("customerAccessTokenRenew");
                            if (tokenRenew != null) {
                                // The token value and its expiresAt are read from the same
                                // customerAccessToken node. The Joda DateTime is converted to a
                                // java.util.Date before it is stored.
                                ProductRepository.saveAccessToken(io.realm.Realm.getDefaultInstance(),
                                        ((com.shopify.buy3.b_2.b3_2) tokenRenew.get("customerAccessToken")).n(),
                                        ((DateTime) ((com.shopify.buy3.b_2.b3_2) tokenRenew.get("customerAccessToken"))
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
                // The checkout is stored only when data, its nested object and its checkout field
                // are all non-null.
                if (result instanceof p8.b_2.b_3) {
                    p8.b_2.b_3 success = (p8.b_2.b_3) result;
                    if (success.a.b != null && ((com.shopify.buy3.b_2.q6_2) success.a.b).p() != null
                            && (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.q6_2) success.a.b).p().get("checkout")
                            != null) {
                        // The associated checkout replaces the one held on the application
                        // instance, so later screens read this checkout.
                        BelritoApplication.instance.currentCheckout = (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.q6_2) success.a.b)
                                .p().get("checkout");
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
