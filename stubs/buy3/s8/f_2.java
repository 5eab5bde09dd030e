// Stand-in for the Buy SDK's GraphQL support class Input (com.shopify.graphql.support): an input value, set or left out.
package s8;

public final class f_2<T> {
    /** the value */
    public final T a;
    /** whether the value was given (a given null is written as null) */
    public final boolean i;

    private f_2(T value, boolean defined) {
        this.a = value;
        this.i = defined;
    }

    /** Input.value */
    public static <T> f_2<T> a(T value) {
        return new f_2<>(value, true);
    }

    /** Input.undefined */
    public static <T> f_2<T> b() {
        return new f_2<>(null, false);
    }
}
