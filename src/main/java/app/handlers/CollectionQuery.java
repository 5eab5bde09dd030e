/*
 * Describes a page of a collection's products and plays two roles. As a node definition it writes
 * a Collection inline fragment whose products field takes a new CollectionQuery, built from the
 * same values, as its arguments definition. As an arguments definition it writes those values as
 * first, after, reverse and sortKey. The product selection itself comes from
 * PageInfoSerializer.TYPE_ELEVEN.
 */
package app.handlers;

import com.shopify.buy3.Storefront;
import com.shopify.buy3.Storefront.NodeQueryDefinition;
import com.shopify.buy3.Storefront.ProductCollectionSortKeys;
import com.shopify.graphql.support.Query;

public final class CollectionQuery implements NodeQueryDefinition, Storefront.CollectionQuery.ProductsArgumentsDefinition {
    public final String after;
    public final int first;
    public final boolean reverse;
    public final ProductCollectionSortKeys sortKey;

    @Override
    public void define(Storefront.CollectionQuery.ProductsArguments args) {
        // first and reverse are boxed from primitives, so they are never null and are always
        // written, while after and sortKey are written only when non-null.
        Integer first = this.first;
        String after = this.after;
        Boolean reverse = this.reverse;
        ProductCollectionSortKeys key = this.sortKey;
        if (first != null) {
            args.startArgument("first");
            args._queryBuilder.append((Object) first);
        }
        // after is quoted as a string. For first 20, after null, reverse false and no sort key,
        // only first and reverse are written.
        if (after != null) {
            args.startArgument("after");
            Query.appendQuotedString(args._queryBuilder, after);
        }
        if (reverse != null) {
            args.startArgument("reverse");
            args._queryBuilder.append((Object) reverse);
        }
        if (key != null) {
            args.startArgument("sortKey");
            // The sort key is written unquoted through its toString.
            args._queryBuilder.append(key.toString());
        }
    }

    @Override
    public void define(Storefront.NodeQuery node) {
        int first = this.first;
        String after = this.after;
        boolean reverse = this.reverse;
        ProductCollectionSortKeys key = this.sortKey;
        node.startInlineFragment("Collection");
        // The fresh instance carries the same four values, so the arguments match this object, and
        // the brace that follows ends the Collection fragment.
        new Storefront.CollectionQuery(node._queryBuilder).products(new CollectionQuery(first, after, reverse, key, 2), app.bundle.adapters.PageInfoSerializer.TYPE_ELEVEN);
        node._queryBuilder.append('}');
    }

    /**
     * kind is not stored and both branches assign the same four values, so it has no effect on the
     * result.
     */
    public CollectionQuery(int first, String after, boolean reverse, ProductCollectionSortKeys sortKey, int kind) {
        if (kind != 1) {
            this.first = first;
            this.after = after;
            this.reverse = reverse;
            this.sortKey = sortKey;
        } else {
            this.first = first;
            this.after = after;
            this.reverse = reverse;
            this.sortKey = sortKey;
        }
    }
}
