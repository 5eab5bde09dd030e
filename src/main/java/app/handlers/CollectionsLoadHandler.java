/*
 * Processes one page of a Storefront collections query and keeps paging until every collection is
 * gathered. On a clean response, each edge node is mapped with CollectionMapper against the app's
 * category list and appended to the batch list. If pageInfo reports another page,
 * AppStartManager.queryCollections is called again with the last edge's cursor, the same sink and
 * the same batch. Otherwise the batch goes to ProductRepository.loadAll with a MainThreadNotifier
 * around the sink. A failed call or a response with errors is reported through ErrorReporter, and
 * the sink gets false.
 */
package app.handlers;

import android.content.Context;

import com.belrito.BelritoApplication;
import com.shopify.buy3.Storefront.CollectionConnection;
import com.shopify.buy3.Storefront.CollectionEdge;
import com.shopify.buy3.Storefront.PageInfo;
import com.shopify.buy3.Storefront.QueryRoot;
import com.shopify.buy3.Storefront.QueryRootQuery;

import kotlin.jvm.functions.Function1;
import io.swagger.client.model.CategoryDto;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

public final class CollectionsLoadHandler implements Function1 {
    public final Context context;
    /**
     * The same list is handed to every later page's handler, so it grows by one page of mapped
     * collections per call; for example, pages of three and then two edges leave five entries when
     * loadAll runs.
     */
    public final ArrayList collectionList;
    public final app.checkout.BooleanCallback collectionsSink;
    public final Storefront.QueryRootQuery query;

    @Override
    public final Object invoke(Object obj) {
        GraphCallResult result = (GraphCallResult) obj;
        QueryRootQuery query = this.query;
        app.checkout.BooleanCallback sink = this.collectionsSink;
        ArrayList batch = this.collectionList;
        Context ctx = this.context;
        if (result instanceof GraphCallResult.Success) {
            GraphResponse responseData = ((GraphCallResult.Success) result).response;

            // hasErrors is checked before data is read, so data is cast to QueryRoot only for a
            // clean response.
            boolean hasError = responseData.hasErrors;
            if (!hasError) {
                AbstractResponse root = (QueryRoot) responseData.data;
                AbstractResponse collections = (CollectionConnection) root.get("collections");
                CollectionConnection collectionsConnection = (CollectionConnection) root.get("collections");
                ArrayList rawEdges = (ArrayList) collectionsConnection.getEdges();
                int edgeCount = rawEdges.size();
                // An empty first page finishes the sink with true and never calls
                // ProductRepository.loadAll.
                if (edgeCount > 0) {
                    List<CategoryDto> taxonomy = BelritoApplication.instance.categoryDtos;

                    io.realm.RealmList mapped = new io.realm.RealmList<>();

                    int i = 0;
                    while (i < edgeCount) {
                        CollectionEdge edge = (CollectionEdge) rawEdges.get(i);
                        // Null edges and edges without a node are skipped, so a page can add fewer
                        // entries than edgeCount.
                        if (edge == null || edge.getNode() == null) {
                            i++;
                            continue;
                        }

                        mapped.add(data.CollectionMapper.map(edge.getNode(), taxonomy));
                        i++;
                    }

                    batch.addAll(mapped);
                    CollectionEdge lastEdge = (CollectionEdge) rawEdges.get(edgeCount - 1);
                    // The cursor is read from the page's last raw edge, whether or not that edge's
                    // node was mapped.
                    String cursor = (String) lastEdge.get("cursor");
                    boolean hasNext = ((PageInfo) collections.get("pageInfo")).getHasNextPage();
                    if (hasNext) {
                        AppStartManager.queryCollections(ctx, cursor, sink, batch);
                    } else {
                        io.realm.Realm.getDefaultInstance();
                        app.checkout.ProductRepository.loadAll(batch, new MainThreadNotifier(sink));
                    }
                } else if (!batch.isEmpty()) {
                    // An empty later page loads what the earlier pages gathered.
                    app.checkout.ProductRepository.loadAll(batch, new MainThreadNotifier(sink));
                } else {
                    // Nothing was found on any page, so there is nothing to load and the sink is
                    // told success directly.
                    sink.onResult(true);
                }
            } else {
                ErrorReporter.report(query, result, "Shopify", "loadShopifyCollections", null);
                sink.onResult(false);
            }
        } else {
            ErrorReporter.report(query, result, "Shopify", "loadShopifyCollections", null);
            sink.onResult(false);
        }
        return Unit.INSTANCE;
    }

    public CollectionsLoadHandler(Storefront.QueryRootQuery query, app.checkout.BooleanCallback sink, ArrayList collections, Context context) {
        this.query = query;
        this.collectionsSink = sink;
        this.collectionList = collections;
        this.context = context;
    }
}
