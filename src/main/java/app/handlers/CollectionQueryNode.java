package app.handlers;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * Appends a node(id:...) selection for one collection to the query text held in raw.a.
 */
public final class CollectionQueryNode implements Storefront.QueryRootQueryDefinition {
    public final String nodeId;
    public final int pageSize;
    public final String cursor;
    public final boolean reverse;
    public final Storefront.ProductCollectionSortKeys sortOrder;

    @Override
    public final void define(Storefront.QueryRootQuery raw) {
        String str = this.nodeId;
        int num = this.pageSize;
        String cursor = this.cursor;
        boolean reverse = this.reverse;
        Storefront.ProductCollectionSortKeys sort = this.sortOrder;

                // Brace order matters. The '{' appended below is closed first, and the final '}'
                // in this method has no matching '{' here.
                raw.startField("node");
                raw._queryBuilder.append("(id:");
                Query.appendQuotedString(raw._queryBuilder, str);
                raw._queryBuilder.append(')');
                raw._queryBuilder.append('{');
                {
                    new Storefront.NodeQuery(raw._queryBuilder).startInlineFragment("Collection");
                    // The constructor's page size, cursor, reverse flag and sort order are passed
                    // on unchanged to CollectionQuery.
                    new Storefront.CollectionQuery(raw._queryBuilder).products(
                            new CollectionQuery(num, cursor, reverse, sort, 2),
                            androidx.constraintlayout.core.state.f_2.p);

                }
                raw._queryBuilder.append('}');
            raw._queryBuilder.append('}');
    }

    public CollectionQueryNode(String nodeId, int pagesize, String cursor, boolean reverse, Storefront.ProductCollectionSortKeys s) {
        this.nodeId = nodeId;
        this.pageSize = pagesize;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortOrder = s;
    }
}
