// Stand-in for the Buy SDK's GraphQL support class ID (com.shopify.graphql.support).
package com.shopify.graphql.support;

public final class ID implements java.io.Serializable {
    public final String id;

    public ID(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ID && id.equals(((ID) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
