// Stand-in for the Buy SDK's RetryHandler: how often and how late a failed or unwanted answer is asked again.
package com.shopify.buy3;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class RetryHandler {
    public static final RetryHandler NO_RETRY = new Builder(0, TimeUnit.MILLISECONDS, null).build();

    final long delayMs;
    final float backoffFactor;
    final int maxAttempts;
    final Function1 condition;

    RetryHandler(Builder b) {
        delayMs = b.unit.toMillis(b.delay);
        backoffFactor = b.backoffFactor;
        maxAttempts = b.maxAttempts;
        condition = b.condition;
    }

    /** Whether the call is made again after this result, once {@code attempt} calls were made. */
    public boolean retry(GraphCallResult<?> result, int attempt) {
        if (attempt >= maxAttempts) return false;
        if (result instanceof GraphCallResult.Failure) return true;
        return condition != null && Boolean.TRUE.equals(condition.invoke(result));
    }

    public long delay(int attempt) {
        return (long) (delayMs * Math.pow(backoffFactor, attempt - 1));
    }

    public static final class Builder<T> {
        final long delay;
        final TimeUnit unit;
        /** retry while this answers true for a result */
        public Function1 condition;
        public float backoffFactor = 1f;
        public int maxAttempts = 1;

        public Builder(long delay, TimeUnit unit, Function1 condition) {
            this.delay = delay;
            this.unit = unit;
            this.condition = condition;
        }

        public RetryHandler build() {
            return new RetryHandler(this);
        }
    }
}
