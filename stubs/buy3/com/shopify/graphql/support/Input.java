// Stand-in for the Buy SDK's GraphQL support class Input (com.shopify.graphql.support): an input value, set or left out.
package com.shopify.graphql.support;

public final class Input<T> {
    /** the value */
    public final T a;
    /** whether the value was given (a given null is written as null) */
    public final boolean i;

    private Input(T value, boolean defined) {
        this.a = value;
        this.i = defined;
    }

    /** Input.value */
    public static <T> Input<T> a(T value) {
        return new Input<>(value, true);
    }

    /** Input.undefined */
    public static <T> Input<T> b() {
        return new Input<>(null, false);
    }
}
