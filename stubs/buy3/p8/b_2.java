// Stand-in for the Buy SDK's GraphCallResult: Success (b_3) with the GraphResponse, or Failure (a_2) with the error.
package p8;

public abstract class b_2<T extends s8.a_2> {

    public static final class b_3<T extends s8.a_2> extends b_2<T> {
        public final g_2<T> a;

        public b_3(g_2<T> response) {
            this.a = response;
        }
    }

    public static final class a_2<T extends s8.a_2> extends b_2<T> {
        /** GraphError: the call did not get an answer */
        public final Exception a;

        public a_2(Exception error) {
            this.a = error;
        }
    }
}
