package app.handlers;

import com.belrito.BelritoApplication;

import java.util.List;

/**
 * Result of a Storefront mutation with one field. GraphQL errors, a failed call and the payload's
 * first user error are delivered as false with the message. Otherwise a returned checkout becomes
 * the current checkout and is delivered, or the payload itself when it holds none. The kind names
 * the request in error reports.
 */
public final class MutationResultHandler implements kotlin.jvm.functions.Function1 {
    private static final String[] ERROR_FIELDS = {"checkoutUserErrors", "customerUserErrors", "userErrors"};

    public final com.shopify.buy3.b_2.r6_2 mutation;
    public final DataCallback callback;
    public final int kind;

    public MutationResultHandler(com.shopify.buy3.b_2.r6_2 mutation, DataCallback callback, int kind) {
        this.mutation = mutation;
        this.callback = callback;
        this.kind = kind;
    }

    public MutationResultHandler(DataCallback callback, com.shopify.buy3.b_2.r6_2 mutation) {
        this(mutation, callback, 0);
    }

    @Override
    public Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        if (!(result instanceof p8.b_2.b_3)) {
            ErrorReporter.report(mutation, result, "Shopify", "mutation " + kind, null);
            callback.deliver(false, ((p8.b_2.a_2) result).a.getMessage());
            return kotlin.Unit.INSTANCE;
        }
        p8.g_2 response = ((p8.b_2.b_3) result).a;
        s8.a_2 payload = response.b == null || response.b.responseData.isEmpty()
                ? null : (s8.a_2) response.b.responseData.values().iterator().next();
        String error = response.a ? ((s8.d_2) response.c.get(0)).a : payload == null ? "" : firstUserError(payload);
        if (error != null) {
            ErrorReporter.report(mutation, result, "Shopify", "mutation " + kind, null);
            callback.deliver(false, error);
            return kotlin.Unit.INSTANCE;
        }
        Object checkout = payload.get("checkout");
        if (checkout != null) {
            BelritoApplication.instance.currentCheckout = (com.shopify.buy3.b_2.b1_2) checkout;
        }
        callback.deliver(true, checkout != null ? checkout : payload);
        return kotlin.Unit.INSTANCE;
    }

    private static String firstUserError(s8.a_2 payload) {
        for (String field : ERROR_FIELDS) {
            List<?> errors = (List<?>) payload.get(field);
            if (errors != null && !errors.isEmpty()) {
                return (String) ((s8.a_2) errors.get(0)).get("message");
            }
        }
        return null;
    }
}
