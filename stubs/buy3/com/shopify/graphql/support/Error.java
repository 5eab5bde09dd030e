// Stand-in for the Buy SDK's GraphQL support class Error (com.shopify.graphql.support): one error of a response.
package com.shopify.graphql.support;

public final class Error {
    public final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
