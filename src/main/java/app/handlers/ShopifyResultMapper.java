package app.handlers;

import java.util.Objects;

public final class ShopifyResultMapper implements kotlin.jvm.functions.Function1 {

    public final DataCallback listener;

    public final int kind;

    /**
     * The listener is the same in both branches; kind only sets this.kind.
     */
    public ShopifyResultMapper(DataCallback callback, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.listener = callback;
            return;
        }
        this.listener = callback;
    }

    @Override
    public final Object invoke(Object result) {

        switch (kind) {
            case 0:
                if (result instanceof p8.b_2.b_3) {
                    if (((p8.b_2.b_3) result).a.b != null
                            && ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) result).a.b).n() != null) {

                        com.shopify.buy3.b_2.p_2 blog = ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) result).a.b).n();
                        // Delivers the blog id's a field and its title.
                        listener.deliver(true, blog.getId().a, (String) blog.get("title"));
                    } else {
                        listener.deliver(false);
                    }
                } else {
                    listener.deliver(false);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                // Kind 1 sets up a retry: the condition is a kind 2 mapper, with at most 5
                // attempts and backoff factor 1.2. The value build() returns is discarded.
                com.shopify.buy3.RetryHandler.Builder config = (com.shopify.buy3.RetryHandler.Builder) result;
                ShopifyResultMapper retryCondition = new ShopifyResultMapper(this.listener, 2);
                Objects.requireNonNull(config);
                config.condition = retryCondition;
                config.backoffFactor = 1.2f;
                config.maxAttempts = 5;
                config.build();
                return kotlin.Unit.INSTANCE;
            default:
                // Kind 2 returns true while the checkout's "ready" flag is false, and false once
                // it is true.
                boolean retry = true;
                try {
                    retry = ((Boolean) ((com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.p8_2)((p8.b_2.b_3) result).a.b)
                            .q())
                            .o().get("ready")).booleanValue() ? false : true;
                } catch (Exception e) {
                    // On any exception, including a null "ready" (no address yet), retrying stops and
                    // false is returned.
                    retry = false;
                }
                return Boolean.valueOf(retry);
        }
    }
}
