// Stand-in for the Buy SDK's GraphQL support class AbstractResponse (com.shopify.graphql.support):
// one object of a GraphQL answer, its fields in responseData (read by com.shopify.buy3.b_2.read).
package s8;

import java.util.HashMap;

public class a_2 {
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

    /** getGraphQlTypeName */
    public String a() {
        return typeName;
    }

    public e_2 getId() {
        return (e_2) get("id");
    }
}
