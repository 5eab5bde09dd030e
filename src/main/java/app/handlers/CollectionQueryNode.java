/*
 * Writes GraphQL text directly into the query's shared builder. It emits a node field with a
 * quoted id argument, an inline fragment on Collection, and a products selection configured by a
 * CollectionQuery in mode 2. The page size, cursor, reverse flag and sort key are fixed at
 * construction, and define only reads them.
 */
package app.handlers;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * Appends a node(id:...) selection for one collection to the query text held in query._queryBuilder.
 */
public final class CollectionQueryNode implements Storefront.QueryRootQueryDefinition {
    public final String nodeId;
    public final int pageSize;
    public final String cursor;
    public final boolean reverse;
    public final Storefront.ProductCollectionSortKeys sortOrder;

    /**
     * The appends depend on their order. The id argument must follow startField and come before
     * the opening brace, and the two closing braces at the end must balance the blocks opened
     * inside.
     */
    @Override
    public final void define(Storefront.QueryRootQuery query) {
        String id = this.nodeId;
        int pageSize = this.pageSize;
        String cursor = this.cursor;
        boolean reverse = this.reverse;
        Storefront.ProductCollectionSortKeys sortOrder = this.sortOrder;

                query.startField("node");
                query._queryBuilder.append("(id:");
                // Writes the id into the builder as a quoted string literal.
                Query.appendQuotedString(query._queryBuilder, id);
                query._queryBuilder.append(')');
                query._queryBuilder.append('{');
                {
                    new Storefront.NodeQuery(query._queryBuilder).startInlineFragment("Collection");
                    // The CollectionQuery receives the page size, cursor, reverse flag and sort
                    // key, with its mode set to 2.
                    new Storefront.CollectionQuery(query._queryBuilder).products(
                            new CollectionQuery(pageSize, cursor, reverse, sortOrder, 2),
                            androidx.constraintlayout.core.state.f_2.INSTANCE);

                }
                query._queryBuilder.append('}');
            query._queryBuilder.append('}');
    }

    public CollectionQueryNode(String nodeId, int pageSize, String cursor, boolean reverse, Storefront.ProductCollectionSortKeys sortOrder) {
        this.nodeId = nodeId;
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortOrder = sortOrder;
    }
}
