package app.handlers;

import com.shopify.buy3.Storefront.ProductQuery;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Query;

/**
 * Kind 6 asks for one product by its handle (AppStartManager.queryProductByHandle, read back
 * as the "product" field). Kind 7 asks for one page of the shop's collections after the given
 * cursor, null for the first page (AppStartManager.queryCollections, read back by
 * CollectionsLoadHandler as "collections" with edges, cursors and pageInfo).
 */
public final class HandleQueryDefinition implements Storefront.QueryRootQueryDefinition {
    public final String value;
    public final int kind;

    public HandleQueryDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(QueryRootQuery query) {
        if (kind == 6) {
            query.startField("product");
            query._queryBuilder.append("(handle:");
            Query.appendQuotedString(query._queryBuilder, value);
            query._queryBuilder.append("){");
            new ProductFields().define(new ProductQuery(query._queryBuilder));
            query._queryBuilder.append('}');
            return;
        }
        query.startField("collections");
        query._queryBuilder.append("(first:250");
        if (value != null) {
            query._queryBuilder.append(",after:");
            Query.appendQuotedString(query._queryBuilder, value);
        }
        query._queryBuilder.append("){pageInfo{hasNextPage},edges{cursor,node{id,handle,title,description,updatedAt,image{id,url,altText}}}}");
    }
}
