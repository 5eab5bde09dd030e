// Stand-in for the Buy SDK's GraphQL support class Directive (com.shopify.graphql.support): "@name(args)".
package s8;

public class c_2 {
    private final String text;

    public c_2(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
