// Stand-in for the Buy SDK's GraphQL support class Input (com.shopify.graphql.support): an input value, set or left out.
package com.shopify.graphql.support;

public final class Input<T> {
    public final T value;
    /** whether the value was given (a given null is written as null) */
    public final boolean defined;

    private Input(T value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    public static <T> Input<T> value(T value) {
        return new Input<>(value, true);
    }

    public static <T> Input<T> undefined() {
        return new Input<>(null, false);
    }
}
