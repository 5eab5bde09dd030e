package app.handlers;

import com.uxcam.internals.gu;


import java.util.List;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Builds a nodes query over a list of ID values. Any other element type throws
 * ClassCastException in the loop.
 */
public final class NodeIdsQuery
implements Storefront.QueryRootQueryDefinition,
gu.ab_2 {
    public final List ids;

    @Override
    public void a(String string2) {
        gu.a(this.ids, string2);
    }

    @Override
    public void j(Storefront.QueryRootQuery query) {
        List ids = this.ids;
        query.b("nodes");
        query.a.append("(ids:");
        query.a.append('[');
        // The separator is empty only before the first id. For ids A and B the output is
        // (ids:["A","B"]), and an empty list gives (ids:[]).
        String separator = "";
        for (ID globalId : (List<ID>) ids) {
            query.a.append(separator);
            Query.a(query.a, globalId.a);
            separator = ",";
        }
        query.a.append(']');
        query.a.append(')');
        query.a.append('{');
        new Storefront.NodeQuery(query.a).e(new ProductFields());
        query.a.append('}');
    }

    /**
     * The int argument is ignored.
     */
    public NodeIdsQuery(List list, int n) {
        this.ids = list;
    }
}
