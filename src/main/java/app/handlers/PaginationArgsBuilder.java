/*
 * Fills in product-list query arguments for paging and sorting, either on the root products field
 * or inside a collection reached through a node. The root and node define methods each create a
 * new builder holding the same cursor and sort option, then hand it to the products call. The
 * argument define methods write first (the page size), after (the cursor), reverse and sortKey,
 * each only when it is non-null.
 */
package app.handlers;


import com.belrito.base.util.AppUtils;


import models.SortOption;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

public final class PaginationArgsBuilder
implements Storefront.QueryRootQueryDefinition,
Storefront.QueryRootQuery.ProductsArgumentsDefinition,
Storefront.NodeQueryDefinition,
Storefront.CollectionQuery.ProductsArgumentsDefinition {
    /**
     * Cursor to continue after; null leaves out the after argument, so the list starts from its
     * beginning.
     */
    public final String cursor;
    /**
     * Must not be null, because both argument writers read its reverse and sortKey without a
     * check. Its sortKey is cast to the collection or root sort-key enum, depending on which
     * writer runs, so it must match the query it is used with.
     */
    public final SortOption options;

    @Override
    public void define(Storefront.CollectionQuery.ProductsArguments arguments) {
        String cursor = this.cursor;
        SortOption options = this.options;
        // With page size 20, cursor c and a sort key set, the collection arguments come out as
        // first, after "c", reverse if set, then sortKey.
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(pageSize);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            Query.appendQuotedString(arguments._queryBuilder, cursor);
        }
        Boolean reverse = options.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            arguments._queryBuilder.append(reverse);
        }
        // A non-null root-level sort key here would throw ClassCastException.
        Storefront.ProductCollectionSortKeys sortKey = (Storefront.ProductCollectionSortKeys) options.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            arguments._queryBuilder.append(sortKey.toString());
        }
    }

    @Override
    public void define(Storefront.QueryRootQuery.ProductsArguments arguments) {
        SortOption options = this.options;
        String cursor = this.cursor;
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            arguments.startArgument("first");
            arguments._queryBuilder.append(pageSize);
        }
        // The root writer emits sortKey and reverse before after; argument order has no effect on
        // the GraphQL meaning.
        Storefront.ProductSortKeys sortKey = (Storefront.ProductSortKeys) options.sortKey;
        if (sortKey != null) {
            arguments.startArgument("sortKey");
            arguments._queryBuilder.append(sortKey.toString());
        }
        Boolean reverse = options.reverse;
        if (reverse != null) {
            arguments.startArgument("reverse");
            arguments._queryBuilder.append(reverse);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            Query.appendQuotedString(arguments._queryBuilder, cursor);
        }
    }

    @Override
    public void define(Storefront.NodeQuery query) {
        String cursor = this.cursor;
        SortOption options = this.options;
        // Opens an inline fragment on Collection; the brace appended after products closes it.
        query.startInlineFragment("Collection");
        new Storefront.CollectionQuery(query._queryBuilder).products(new PaginationArgsBuilder(cursor, options, 4), androidx.constraintlayout.core.state.f_2.INSTANCE);
        query._queryBuilder.append('}');
    }

    @Override
    public void define(Storefront.QueryRootQuery query) {
        SortOption options = this.options;
        String cursor = this.cursor;
        query.products(new PaginationArgsBuilder(options, cursor, 1), androidx.constraintlayout.core.state.f_2.INSTANCE);
    }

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
