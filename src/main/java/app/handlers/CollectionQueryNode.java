package app.handlers;

/**
 * Appends a node(id:...) selection for one collection to the query text held in raw.a.
 */
public final class CollectionQueryNode implements com.shopify.buy3.b_2.r8_2 {
    public final String nodeId;
    public final int pageSize;
    public final String cursor;
    public final boolean reverse;
    public final com.shopify.buy3.b_2.w7_2 sortOrder;

    @Override
    public final void j(com.shopify.buy3.b_2.q8_2 raw) {
        String str = this.nodeId;
        int num = this.pageSize;
        String cursor = this.cursor;
        boolean reverse = this.reverse;
        com.shopify.buy3.b_2.w7_2 sort = this.sortOrder;

                // Brace order matters. The '{' appended below is closed first, and the final '}'
                // in this method has no matching '{' here.
                raw.b("node");
                raw.a.append("(id:");
                s8.g_2.a(raw.a, str);
                raw.a.append(')');
                raw.a.append('{');
                {
                    new com.shopify.buy3.b_2.u6_2(raw.a).c("Collection");
                    // The constructor's page size, cursor, reverse flag and sort order are passed
                    // on unchanged to CollectionQuery.
                    new com.shopify.buy3.b_2.m2_2(raw.a).d(
                            new CollectionQuery(num, cursor, reverse, sort, 2),
                            androidx.constraintlayout.core.state.f_2.INSTANCE);

                }
                raw.a.append('}');
            raw.a.append('}');
    }

    public CollectionQueryNode(String nodeId, int pagesize, String cursor, boolean reverse, com.shopify.buy3.b_2.w7_2 s) {
        this.nodeId = nodeId;
        this.pageSize = pagesize;
        this.cursor = cursor;
        this.reverse = reverse;
        this.sortOrder = s;
    }
}
