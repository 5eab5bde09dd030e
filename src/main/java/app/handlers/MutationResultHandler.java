/*
 * Interprets a one-field mutation result in a fixed order: a failed call, then GraphQL errors,
 * then user errors in the payload, and last the success case. The payload is taken as the first
 * value of the response data, so the mutation is expected to select a single root field. A success
 * carrying a checkout also replaces the application's current checkout.
 */
package app.handlers;

import com.belrito.BelritoApplication;

import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

/**
 * Result of a Storefront mutation with one field. GraphQL errors, a failed call and the payload's
 * first user error are delivered as false with the message. Otherwise a returned checkout becomes
 * the current checkout and is delivered, or the payload itself when it holds none. The kind names
 * the request in error reports.
 */
public final class MutationResultHandler implements kotlin.jvm.functions.Function1 {
    /**
     * Checked in this order, and the first field holding a non-empty list supplies the message.
     */
    private static final String[] ERROR_FIELDS = {"checkoutUserErrors", "customerUserErrors", "userErrors"};

    public final Storefront.MutationQuery mutation;
    public final DataCallback callback;
    public final int kind;

    public MutationResultHandler(Storefront.MutationQuery mutation, DataCallback callback, int kind) {
        this.mutation = mutation;
        this.callback = callback;
        this.kind = kind;
    }

    public MutationResultHandler(DataCallback callback, Storefront.MutationQuery mutation) {
        // Mutations built through this constructor are reported as kind 0.
        this(mutation, callback, 0);
    }

    @Override
    public Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        // Any result that is not a Success is taken to be a Failure and delivers its error's
        // message.
        if (!(result instanceof GraphCallResult.Success)) {
            ErrorReporter.report(mutation, result, "Shopify", "mutation " + kind, null);
            callback.deliver(false, ((GraphCallResult.Failure) result).error.getMessage());
            return kotlin.Unit.INSTANCE;
        }
        GraphResponse response = ((GraphCallResult.Success) result).response;
        AbstractResponse payload = response.data == null || response.data.responseData.isEmpty()
                ? null : (AbstractResponse) response.data.responseData.values().iterator().next();
        // The first GraphQL error wins over user errors. A missing payload gives an empty but
        // non-null message, so it is still delivered as a failure; only null from firstUserError
        // means no error.
        String error = response.hasErrors ? ((Error) response.errors.get(0)).message : payload == null ? "" : firstUserError(payload);
        if (error != null) {
            ErrorReporter.report(mutation, result, "Shopify", "mutation " + kind, null);
            callback.deliver(false, error);
            return kotlin.Unit.INSTANCE;
        }
        // payload is non-null here, since a null payload has already returned through the empty
        // message.
        Object checkout = payload.get("checkout");
        if (checkout != null) {
            // The current checkout is replaced before delivery, so the callback already sees the
            // new checkout.
            BelritoApplication.instance.currentCheckout = (Storefront.Checkout) checkout;
        }
        callback.deliver(true, checkout != null ? checkout : payload);
        return kotlin.Unit.INSTANCE;
    }

    private static String firstUserError(AbstractResponse payload) {
        for (String field : ERROR_FIELDS) {
            List<?> errors = (List<?>) payload.get(field);
            if (errors != null && !errors.isEmpty()) {
                // Only the first error of the first non-empty list is used, and its message is
                // cast to a String.
                return (String) ((AbstractResponse) errors.get(0)).get("message");
            }
        }
        return null;
    }
}
