// Stand-in for the Buy SDK's GraphCallResult: Success with the GraphResponse, or Failure with the error.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;

public abstract class GraphCallResult<T extends AbstractResponse> {

    public static final class Success<T extends AbstractResponse> extends GraphCallResult<T> {
        public final GraphResponse<T> response;

        public Success(GraphResponse<T> response) {
            this.response = response;
        }
    }

    public static final class Failure<T extends AbstractResponse> extends GraphCallResult<T> {
        /** GraphError: the call did not get an answer */
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
