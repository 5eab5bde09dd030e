/*
 * Writes the GraphQL for one page of products, either from a collection or from a product search.
 * With queryType 0, define(QueryRootQuery) writes a node(id) lookup with a Collection inline
 * fragment and asks for its products through PaginationArgsBuilder. With any other type, it writes
 * a root products field and uses a new ShopifyQuery of type 2 as the argument definition. That
 * object's define(ProductsArguments) then writes first, query, sortKey, reverse and after. Both
 * paths pass f_2.INSTANCE for the product fields.
 */
package app.handlers;

import com.belrito.base.util.AppUtils;

import models.SortOption;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * Shopify GraphQL query parts for a page of products, read either from a
 * collection node (by its id) or through a search query.
 */
public final class ShopifyQuery implements Storefront.QueryRootQueryDefinition, Storefront.QueryRootQuery.ProductsArgumentsDefinition {

    /**
     * 0 means searchTerm is a collection id for a node lookup, and any other value means a root
     * products search.
     */
    public final int queryType;
    /**
     * Holds the collection id when queryType is 0, and the search text otherwise.
     */
    public final String searchTerm;
    public final String after;
    public final SortOption sortOption;

    /**
     * This three-argument form always sets type 0, so its first argument is used as a collection
     * id.
     */
    public ShopifyQuery(String query, String after, SortOption sortOption) {
        this.queryType = 0;
        this.searchTerm = query;
        this.after = after;
        this.sortOption = sortOption;
    }

    /**
     * Takes sortOption before after, the reverse of the three-argument constructor, and the type
     * given explicitly.
     */
    public ShopifyQuery(String query, SortOption sortOption, String after, int type) {
        this.queryType = type;
        this.searchTerm = query;
        this.sortOption = sortOption;
        this.after = after;
    }

    /**
     * Writes each argument only when it is non-null. sortOption itself must be non-null, and its
     * key must be a ProductSortKeys or null.
     */
    @Override
    public void define(Storefront.QueryRootQuery.ProductsArguments args) {
        String searchTerm = this.searchTerm;
        SortOption sortOption = this.sortOption;
        String after = this.after;
        // The page size comes from AppUtils and is boxed, so a page size of 20 writes "first:20".
        Integer first = AppUtils.getPageSize();
        if (first != null) {
            args.startArgument("first");
            args._queryBuilder.append(first);
        }
        if (searchTerm != null) {
            args.startArgument("query");
            // appendQuotedString writes the search text as a quoted GraphQL string literal.
            Query.appendQuotedString(args._queryBuilder, searchTerm);
        }
        // sortOption must be non-null, and a key that is not a ProductSortKeys, such as a String,
        // throws ClassCastException here.
        Storefront.ProductSortKeys sortKey = (Storefront.ProductSortKeys) sortOption.key;
        if (sortKey != null) {
            args.startArgument("sortKey");
            args._queryBuilder.append(sortKey.toString());
        }
        Boolean reverse = sortOption.reverse;
        if (reverse != null) {
            args.startArgument("reverse");
            args._queryBuilder.append(reverse);
        }
        // The cursor is added only when there is one, so a null after requests the first page.
        if (after != null) {
            args.startArgument("after");
            Query.appendQuotedString(args._queryBuilder, after);
        }
    }

    @Override
    public void define(Storefront.QueryRootQuery q8Query) {
        switch (this.queryType) {
            case 0: {
                String collectionId = this.searchTerm;
                String after = this.after;
                SortOption sortOption = this.sortOption;
                // Opens node(id:"<collection id>"){ and the inline fragment; everything between
                // goes into the same builder.
                q8Query.startField("node");
                q8Query._queryBuilder.append("(id:");
                Query.appendQuotedString(q8Query._queryBuilder, collectionId);
                q8Query._queryBuilder.append(')');
                q8Query._queryBuilder.append('{');
                StringBuilder sb = q8Query._queryBuilder;
                // NodeQuery and CollectionQuery wrap the same StringBuilder, so their output goes
                // straight into this query.
                new Storefront.NodeQuery(sb).startInlineFragment("Collection");
                new Storefront.CollectionQuery(sb).products(new PaginationArgsBuilder(after, sortOption, 4),
                        androidx.constraintlayout.core.state.f_2.INSTANCE);
                sb.append('}');
                // Matches the brace written just after the id.
                q8Query._queryBuilder.append('}');
                return;
            }
            default: {
                String query = this.searchTerm;
                SortOption sortOption = this.sortOption;
                String after = this.after;
                // Type 2 only keeps the nested object out of the collection path; it serves here
                // just to define the products arguments from the same query, sort and cursor.
                q8Query.products(new ShopifyQuery(query, sortOption, after, 2), androidx.constraintlayout.core.state.f_2.INSTANCE);
                return;
            }
        }
    }
}
