// Stand-in for the Buy SDK's GraphResponse: the answer's data and its GraphQL errors.
package p8;

import java.util.List;

public final class g_2<T extends s8.a_2> {
    /** hasErrors */
    public final boolean a;
    /** data (QueryRoot or Mutation), null when the server gave none */
    public final T b;
    /** errors */
    public final List<s8.d_2> c;

    public g_2(T data, List<s8.d_2> errors) {
        this.a = !errors.isEmpty();
        this.b = data;
        this.c = errors;
    }
}
