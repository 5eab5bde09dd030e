package app.handlers;


import com.belrito.base.util.AppUtils;


import models.SortOption;

/**
 * Writes paging and sorting arguments into collection queries. Arguments whose value is null are
 * left out, and options must not be null because its fields are read without a check.
 */
public final class PaginationArgsBuilder
implements com.shopify.buy3.b_2.r8_2,
com.shopify.buy3.b_2.q8_2.b_3,
com.shopify.buy3.b_2.v6_2,
com.shopify.buy3.b_2.m2_2.b_3 {
    public final String cursor;
    public final SortOption options;

    @Override
    public void a(com.shopify.buy3.b_2.m2_2.a_2 arguments) {
        String cursor = this.cursor;
        SortOption options = this.options;
        // The page size and reverse flag are appended as bare literals. Only the cursor goes
        // through appendQuoted, because it is a string value.
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            arguments.a("first");
            arguments.this$0.a.append(pageSize);
        }
        if (cursor != null) {
            arguments.a("after");
            s8.g_2.a(arguments.this$0.a, cursor);
        }
        Boolean reverse = options.reverse;
        if (reverse != null) {
            arguments.a("reverse");
            arguments.this$0.a.append(reverse);
        }
        // The sort key is cast to a different type here than in b, so each method expects the sort
        // key type that belongs to its own query.
        com.shopify.buy3.b_2.w7_2 sortKey = (com.shopify.buy3.b_2.w7_2) options.sortKey;
        if (sortKey != null) {
            arguments.a("sortKey");
            arguments.this$0.a.append(sortKey.toString());
        }
    }

    /**
     * Same arguments as in a, but written in a different order. GraphQL does not depend on
     * argument order.
     */
    @Override
    public void b(com.shopify.buy3.b_2.q8_2.a_2 arguments) {
        SortOption options = this.options;
        String cursor = this.cursor;
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            arguments.a("first");
            arguments.this$0.a.append(pageSize);
        }
        com.shopify.buy3.b_2.i8_2 sortKey = (com.shopify.buy3.b_2.i8_2) options.sortKey;
        if (sortKey != null) {
            arguments.a("sortKey");
            arguments.this$0.a.append(sortKey.toString());
        }
        Boolean reverse = options.reverse;
        if (reverse != null) {
            arguments.a("reverse");
            arguments.this$0.a.append(reverse);
        }
        if (cursor != null) {
            arguments.a("after");
            s8.g_2.a(arguments.this$0.a, cursor);
        }
    }

    @Override
    public void g(com.shopify.buy3.b_2.u6_2 query) {
        String cursor = this.cursor;
        SortOption options = this.options;
        query.c("Collection");
        // The nested builder gets the same cursor and options. Its last constructor argument is
        // ignored.
        new com.shopify.buy3.b_2.m2_2(query.a).d(new PaginationArgsBuilder(cursor, options, 4), androidx.constraintlayout.core.state.f_2.INSTANCE);
        // This brace is written only after the nested arguments and fields have been added.
        query.a.append('}');
    }

    @Override
    public void j(com.shopify.buy3.b_2.q8_2 query) {
        SortOption options = this.options;
        String cursor = this.cursor;
        query.g(new PaginationArgsBuilder(options, cursor, 1), androidx.constraintlayout.core.state.f_2.INSTANCE);
    }

    /**
     * The last argument is ignored. The two constructors differ only in parameter order, and both
     * store the same two fields.
     */
    public PaginationArgsBuilder(SortOption sortOption, String cursor, int kind) {
        this.options = sortOption;
        this.cursor = cursor;
    }

    public PaginationArgsBuilder(String cursor, SortOption sortOption, int kind) {
        // Both branches assign the same values, so kind has no effect on the result.
        if (kind != 3) {
            this.cursor = cursor;
            this.options = sortOption;
            return;
        }
        this.cursor = cursor;
        this.options = sortOption;
    }
}
