// Stand-in for the Buy SDK's GraphResponse: the answer's data and its GraphQL errors.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

import java.util.List;

public final class GraphResponse<T extends AbstractResponse> {
    public final boolean hasErrors;
    /** QueryRoot or Mutation, null when the server gave none */
    public final T data;
    public final List<Error> errors;

    public GraphResponse(T data, List<Error> errors) {
        this.hasErrors = !errors.isEmpty();
        this.data = data;
        this.errors = errors;
    }
}
