// Stand-in for the Buy SDK's GraphQL support class AbstractResponse (com.shopify.graphql.support):
// one object of a GraphQL answer, its fields in responseData (read by com.shopify.buy3.Storefront.read).
package com.shopify.graphql.support;

import java.util.HashMap;

public class AbstractResponse {
    public final HashMap<String, Object> responseData = new HashMap<>();
    /** the object's GraphQL type */
    public String typeName;

    public Object get(String field) {
        return responseData.get(field);
    }

    /** The key responseData holds the field under (the stand-in writes no aliases, so the field's name). */
    public String getKey(String field) {
        return field;
    }

    public String getGraphQlTypeName() {
        return typeName;
    }

    public ID getId() {
        return (ID) get("id");
    }
}
