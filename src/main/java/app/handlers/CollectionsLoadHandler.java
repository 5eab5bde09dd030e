package app.handlers;

import android.content.Context;

import com.belrito.BelritoApplication;
import com.shopify.buy3.b_2.k2_2;
import com.shopify.buy3.b_2.l2_2;
import com.shopify.buy3.b_2.l7_2;
import com.shopify.buy3.b_2.p8_2;
import com.shopify.buy3.b_2.q8_2;

import kotlin.jvm.functions.Function1;
import io.swagger.client.model.CategoryDto;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers collections page by page into the shared collectionList. The sink finishes with false on
 * any error; the last page loads everything.
 */
public final class CollectionsLoadHandler implements Function1 {
    public final Context context;
    public final ArrayList collectionList;
    public final app.checkout.BooleanCallback collectionsSink;
    public final com.shopify.buy3.b_2.q8_2 query;

    @Override
    public final Object invoke(Object obj) {
        p8.b_2 result = (p8.b_2) obj;
        q8_2 query = this.query;
        app.checkout.BooleanCallback sink = this.collectionsSink;
        ArrayList batch = this.collectionList;
        Context ctx = this.context;
        if (result instanceof p8.b_2.b_3) {
            p8.g_2 responseData = ((p8.b_2.b_3) result).a;

            boolean hasError = responseData.a;
            if (!hasError) {
                s8.a_2 root = (p8_2) responseData.b;
                s8.a_2 collections = (k2_2) root.get("collections");
                k2_2 collectionsConnection = (k2_2) root.get("collections");
                ArrayList rawEdges = (ArrayList) collectionsConnection.n();
                int edgeCount = rawEdges.size();
                // An empty first page finishes the sink with true and never calls
                // ProductRepository.loadAll.
                if (edgeCount > 0) {
                    List<CategoryDto> taxonomy = BelritoApplication.instance.categoryDtos;

                    io.realm.RealmList mapped = new io.realm.RealmList<>();

                    int i = 0;
                    while (i < edgeCount) {
                        l2_2 edge = (l2_2) rawEdges.get(i);
                        // Null edges and edges without a node are skipped, so mapped can hold
                        // fewer items than edgeCount.
                        if (edge == null || edge.n() == null) {
                            i++;
                            continue;
                        }

                        mapped.add(data.CollectionMapper.map(edge.n(), taxonomy));
                        i++;
                    }

                    // batch is the list passed to the next page query, so it grows across pages.
                    batch.addAll(mapped);
                    // edgeCount > 0 guarantees index edgeCount - 1 exists. The cursor comes from
                    // the last raw edge, whether or not it was mapped.
                    l2_2 lastEdge = (l2_2) rawEdges.get(edgeCount - 1);
                    String cursor = (String) lastEdge.get("cursor");
                    boolean hasNext = ((l7_2) collections.get("pageInfo")).n();
                    // Another page resumes after cursor with the same sink and batch. Only the
                    // final page reaches loadAll.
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

    public CollectionsLoadHandler(com.shopify.buy3.b_2.q8_2 query, app.checkout.BooleanCallback sink, ArrayList collections, Context context) {
        this.query = query;
        this.collectionsSink = sink;
        this.collectionList = collections;
        this.context = context;
    }
}
