// Stand-in for the Buy SDK's GraphQL support class ID (com.shopify.graphql.support).
package s8;

public final class e_2 implements java.io.Serializable {
    public final String a;

    public e_2(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && a.equals(((e_2) o).a);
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
