// Stand-in for the Buy SDK's GraphQL support class ID (com.shopify.graphql.support).
package com.shopify.graphql.support;

public final class ID implements java.io.Serializable {
    public final String a;

    public ID(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ID && a.equals(((ID) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
