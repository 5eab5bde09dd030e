// Stand-in for the Buy SDK's GraphCallResult: Success (b_3) with the GraphResponse, or Failure (a_2) with the error.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;

public abstract class GraphCallResult<T extends AbstractResponse> {

    public static final class b_3<T extends AbstractResponse> extends GraphCallResult<T> {
        public final GraphResponse<T> a;

        public b_3(GraphResponse<T> response) {
            this.a = response;
        }
    }

    public static final class a_2<T extends AbstractResponse> extends GraphCallResult<T> {
        /** GraphError: the call did not get an answer */
        public final Exception a;

        public a_2(Exception error) {
            this.a = error;
        }
    }
}
