package app.handlers;

import com.shopify.buy3.b_2.g8_2;
import com.shopify.buy3.b_2.q8_2;

/**
 * Kind 6 asks for one product by its handle (AppStartManager.queryProductByHandle, read back
 * as the "product" field). Kind 7 asks for one page of the shop's collections after the given
 * cursor, null for the first page (AppStartManager.queryCollections, read back by
 * CollectionsLoadHandler as "collections" with edges, cursors and pageInfo).
 */
public final class HandleQueryDefinition implements com.shopify.buy3.b_2.r8_2 {
    public final String value;
    public final int kind;

    public HandleQueryDefinition(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void j(q8_2 query) {
        if (kind == 6) {
            query.b("product");
            query.a.append("(handle:");
            s8.g_2.a(query.a, value);
            query.a.append("){");
            new ProductFields().a(new g8_2(query.a));
            query.a.append('}');
            return;
        }
        query.b("collections");
        query.a.append("(first:250");
        if (value != null) {
            query.a.append(",after:");
            s8.g_2.a(query.a, value);
        }
        query.a.append("){pageInfo{hasNextPage},edges{cursor,node{id,handle,title,description,updatedAt,image{id,url,altText}}}}");
    }
}
