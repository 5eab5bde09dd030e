package app.handlers;

import com.belrito.base.util.AppUtils;

import models.SortOption;

/**
 * Shopify GraphQL query parts for a page of products, read either from a
 * collection node (by its id) or through a search query.
 */
public final class ShopifyQuery implements com.shopify.buy3.b_2.r8_2, com.shopify.buy3.b_2.q8_2.b_3 {

    /**
     * 0 reads a collection node, where searchTerm holds the collection id; other values build a
     * search query.
     */
    public final int queryType;
    public final String searchTerm;
    public final String after;
    public final SortOption sortOption;

    public ShopifyQuery(String query, String after, SortOption sortOption) {
        this.queryType = 0;
        this.searchTerm = query;
        this.after = after;
        this.sortOption = sortOption;
    }

    /**
     * Argument order differs from the other constructor: sortOption comes before after.
     */
    public ShopifyQuery(String query, SortOption sortOption, String after, int type) {
        this.queryType = type;
        this.searchTerm = query;
        this.sortOption = sortOption;
        this.after = after;
    }

    /**
     * Writes each argument only when it is non-null. sortOption itself must be non-null, and its
     * key must be an i8_2 or null.
     */
    @Override
    public void b(com.shopify.buy3.b_2.q8_2.a_2 args) {
        String searchTerm = this.searchTerm;
        SortOption sortOption = this.sortOption;
        String after = this.after;
        // first is the app's page size, so each request asks for one page.
        Integer first = AppUtils.getPageSize();
        if (first != null) {
            args.a("first");
            args.this$0.a.append(first);
        }
        if (searchTerm != null) {
            args.a("query");
            s8.g_2.a(args.this$0.a, searchTerm);
        }
        com.shopify.buy3.b_2.i8_2 sortKey = (com.shopify.buy3.b_2.i8_2) sortOption.key;
        if (sortKey != null) {
            args.a("sortKey");
            args.this$0.a.append(sortKey.toString());
        }
        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            args.a("reverse");
            args.this$0.a.append(reverse);
        }
        if (after != null) {
            args.a("after");
            s8.g_2.a(args.this$0.a, after);
        }
    }

    @Override
    public void j(com.shopify.buy3.b_2.q8_2 q8Query) {
        // Type 0 reads products through node(id:...) with pagination from PaginationArgsBuilder.
        // Any other type delegates to a nested ShopifyQuery of type 2 built from the same values.
        switch (this.queryType) {
            case 0: {
                String collectionId = this.searchTerm;
                String after = this.after;
                SortOption sortOption = this.sortOption;
                q8Query.b("node");
                q8Query.a.append("(id:");
                s8.g_2.a(q8Query.a, collectionId);
                q8Query.a.append(')');
                q8Query.a.append('{');
                StringBuilder sb = q8Query.a;
                new com.shopify.buy3.b_2.u6_2(sb).c("Collection");
                new com.shopify.buy3.b_2.m2_2(sb).d(new PaginationArgsBuilder(after, sortOption, 4),
                        androidx.constraintlayout.core.state.f_2.INSTANCE);
                sb.append('}');
                q8Query.a.append('}');
                return;
            }
            default: {
                String query = this.searchTerm;
                SortOption sortOption = this.sortOption;
                String after = this.after;
                q8Query.g(new ShopifyQuery(query, sortOption, after, 2), androidx.constraintlayout.core.state.f_2.INSTANCE);
                return;
            }
        }
    }
}
