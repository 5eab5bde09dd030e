package app.handlers;

/**
 * Appends a node(id:...) selection for one collection to the query text held in query.a.
 */
public final class CollectionQueryNode implements com.shopify.buy3.b_2.r8_2 {
    public final String nodeId;
    public final int pageSize;
    public final String cursor;
    public final boolean reverse;
    public final com.shopify.buy3.b_2.w7_2 sortOrder;

    @Override
    public final void j(com.shopify.buy3.b_2.q8_2 query) {
        String id = this.nodeId;
        int pageSize = this.pageSize;
        String cursor = this.cursor;
        boolean reverse = this.reverse;
        com.shopify.buy3.b_2.w7_2 sortOrder = this.sortOrder;

                // Brace order matters. The '{' appended below is closed first, and the final '}'
                // in this method has no matching '{' here.
                query.b("node");
                query.a.append("(id:");
                s8.g_2.a(query.a, id);
                query.a.append(')');
                query.a.append('{');
                {
                    new com.shopify.buy3.b_2.u6_2(query.a).c("Collection");
                    // The constructor's page size, cursor, reverse flag and sort order are passed
                    // on unchanged to CollectionQuery.
                    new com.shopify.buy3.b_2.m2_2(query.a).d(
                            new CollectionQuery(pageSize, cursor, reverse, sortOrder, 2),
                            androidx.constraintlayout.core.state.f_2.INSTANCE);

                }
                query.a.append('}');
            query.a.append('}');
    }

    public CollectionQueryNode(String nodeId, int pageSize, String cursor, boolean reverse, com.shopify.buy3.b_2.w7_2 sortOrder) {
        this.nodeId = nodeId;
        this.pageSize = pageSize;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortOrder = sortOrder;
    }
}
