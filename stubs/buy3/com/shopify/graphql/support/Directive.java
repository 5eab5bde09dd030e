// Stand-in for the Buy SDK's GraphQL support class Directive (com.shopify.graphql.support): "@name(args)".
package com.shopify.graphql.support;

public class Directive {
    private final String text;

    public Directive(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
