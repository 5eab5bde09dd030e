// Stand-in for the Buy SDK's GraphQL support class Error (com.shopify.graphql.support): one error of a response.
package s8;

public final class d_2 {
    public final String a;

    public d_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
