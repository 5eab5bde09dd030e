package app.handlers;

import com.uxcam.internals.gu;


import java.util.List;

/**
 * Builds a nodes query over a list of s8.e_2 values. Any other element type throws
 * ClassCastException in the loop.
 */
public final class NodeIdsQuery
implements com.shopify.buy3.b_2.r8_2,
gu.ab_2 {
    public final List ids;

    @Override
    public void a(String value) {
        gu.a(this.ids, value);
    }

    @Override
    public void j(com.shopify.buy3.b_2.q8_2 query) {
        List ids = this.ids;
        query.b("nodes");
        query.a.append("(ids:");
        query.a.append('[');
        // The separator is empty only before the first id. For ids A and B the output is
        // (ids:["A","B"]), and an empty list gives (ids:[]).
        String separator = "";
        for (s8.e_2 globalId : (List<s8.e_2>) ids) {
            query.a.append(separator);
            s8.g_2.a(query.a, globalId.a);
            separator = ",";
        }
        query.a.append(']');
        query.a.append(')');
        query.a.append('{');
        new com.shopify.buy3.b_2.u6_2(query.a).e(new ProductFields());
        query.a.append('}');
    }

    /**
     * The int argument is ignored.
     */
    public NodeIdsQuery(List ids, int kind) {
        this.ids = ids;
    }
}
