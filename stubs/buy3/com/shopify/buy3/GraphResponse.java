// Stand-in for the Buy SDK's GraphResponse: the answer's data and its GraphQL errors.
package com.shopify.buy3;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

import java.util.List;

public final class GraphResponse<T extends AbstractResponse> {
    /** hasErrors */
    public final boolean a;
    /** data (QueryRoot or Mutation), null when the server gave none */
    public final T b;
    /** errors */
    public final List<Error> c;

    public GraphResponse(T data, List<Error> errors) {
        this.a = !errors.isEmpty();
        this.b = data;
        this.c = errors;
    }
}
