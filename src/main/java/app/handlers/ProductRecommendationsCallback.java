package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.data.ProductMapper;
import app.checkout.ProductRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Kind 0 posts handling to the main thread. Any other kind processes a recommendations result
 * directly on the calling thread.
 */
public final class ProductRecommendationsCallback implements kotlin.jvm.functions.Function1 {

    public final com.shopify.buy3.b_2.q8_2 query;
    public final ResultCallback callback;
    public final int kind;

    public ProductRecommendationsCallback(ResultCallback callback, com.shopify.buy3.b_2.q8_2 query) {
        kind = 0;
        this.callback = callback;
        this.query = query;
    }

    public ProductRecommendationsCallback(com.shopify.buy3.b_2.q8_2 query, ResultCallback callback) {
        this.kind = 1;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {

        switch (kind) {
        case 0:
            new Handler(Looper.getMainLooper()).post(
                    new com.facebook.login.StartResultRunnable((p8.b_2)result, callback, query));
            return kotlin.Unit.INSTANCE;
        default:
            if (result instanceof p8.b_2.b_3) {
                // Errors that isAccessDenied matches are not treated as failure, and data is read
                // as usual.
                if (((p8.b_2.b_3) result).a.a && !AppStartManager.isAccessDenied((p8.b_2)result)) {
                    ErrorReporter.report(query, (p8.b_2) result,
                            "Shopify", "getProductRecommendationsById", null);

                    callback.deliver(false);
                } else {
                    // A null or empty productRecommendations list gives failure.
                    List<com.shopify.buy3.b_2.v7_2> edges = (List<com.shopify.buy3.b_2.v7_2>)((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) result).a.b)
                            .get("productRecommendations");

                    //filter out zakeke product in user interface.
                    if (edges != null && edges.size() > 0) {
                        ArrayList<com.shopify.buy3.b_2.v7_2> tmpEdges = new ArrayList<>();
                        for (com.shopify.buy3.b_2.v7_2 edge : edges) {
                            // An edge is kept when o() is empty or does not contain
                            // "zakeke-design-tag".
                            if (TextUtils.isEmpty(edge.o()) || (!TextUtils.isEmpty(edge.o()) && !edge.o()
                                    .contains("zakeke-design-tag"))) {
                                tmpEdges.add(edge);
                            }
                        }
                        io.realm.RealmList<model.Product> products = new io.realm.RealmList<>();
                        for (com.shopify.buy3.b_2.v7_2 obj : tmpEdges) {
                            // Null edges and products that toProduct returns null for are skipped.
                            // If all are skipped, an empty list is still saved, not reported as
                            // failure.
                            if (obj != null) {
                                model.Product product = ProductMapper.toProduct(obj);
                                if (product != null) {
                                    products.add(product);
                                }
                            }
                        }
                        io.realm.Realm.getDefaultInstance();
                        ProductRepository.saveRecommendedProducts(products, new ForwardingCallback(callback));
                    } else {
                        callback.deliver(false);
                    }
                }
            } else {
                // Any result that is not Success is reported and delivered as failure.
                ErrorReporter.report(query, (p8.b_2) result,
                        "Shopify", "getProductRecommendationsById", null);

                callback.deliver(false);
            }
            return kotlin.Unit.INSTANCE;
        }
    }

}
