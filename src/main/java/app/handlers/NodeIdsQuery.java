/*
 * Writes a GraphQL nodes(ids: [...]) selection into the root query, quoting each id, separating
 * them with commas, and selecting a product fragment on every node.
 */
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
    public void a(String value) {
        gu.a(this.ids, value);
    }

    @Override
    public void define(Storefront.QueryRootQuery query) {
        List ids = this.ids;
        query.startField("nodes");
        query._queryBuilder.append("(ids:");
        query._queryBuilder.append('[');
        // The separator starts empty so no comma precedes the first id; for ids A and B the text
        // becomes nodes(ids:["A","B"]).
        String separator = "";
        for (ID globalId : (List<ID>) ids) {
            query._queryBuilder.append(separator);
            Query.appendQuotedString(query._queryBuilder, globalId.id);
            separator = ",";
        }
        query._queryBuilder.append(']');
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        // The node selection opened by the brace above holds the product fragment that
        // ProductFields writes, and the brace below closes it.
        new Storefront.NodeQuery(query._queryBuilder).onProduct(new ProductFields());
        query._queryBuilder.append('}');
    }

    public NodeIdsQuery(List ids, int kind) {
        this.ids = ids;
    }
}
