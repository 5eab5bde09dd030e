/*
 * Completion callback for a product-recommendations query, in one of two modes set by which
 * constructor is used. Kind 0 posts the result, callback and query to a runnable on the main
 * looper. Kind 1 processes the result where it is invoked. It drops products whose description
 * contains the tag checked below, maps the rest to model.Product, and saves them through
 * ProductRepository, which answers the callback through ForwardingCallback. Errors, failures and
 * an empty recommendations list deliver false.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.data.ProductMapper;
import app.checkout.ProductRepository;

import java.util.ArrayList;
import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

public final class ProductRecommendationsCallback implements kotlin.jvm.functions.Function1 {

    public final Storefront.QueryRootQuery query;
    public final ResultCallback callback;
    public final int kind;

    /**
     * The argument order alone selects the mode: callback first gives kind 0, and query first
     * gives kind 1.
     */
    public ProductRecommendationsCallback(ResultCallback callback, Storefront.QueryRootQuery query) {
        kind = 0;
        this.callback = callback;
        this.query = query;
    }

    public ProductRecommendationsCallback(Storefront.QueryRootQuery query, ResultCallback callback) {
        this.kind = 1;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object result) {

        switch (kind) {
        case 0:
            new Handler(Looper.getMainLooper()).post(
                    new com.facebook.login.StartResultRunnable((GraphCallResult)result, callback, query));
            return kotlin.Unit.INSTANCE;
        default:
            if (result instanceof GraphCallResult.Success) {
                // GraphQL errors count as failure unless isAccessDenied accepts the result; in
                // that case the data is still read below.
                if (((GraphCallResult.Success) result).response.hasErrors && !AppStartManager.isAccessDenied((GraphCallResult)result)) {
                    ErrorReporter.report(query, (GraphCallResult) result,
                            "Shopify", "getProductRecommendationsById", null);

                    callback.deliver(false);
                } else {
                    // The generic get accessor returns the productRecommendations field, which may
                    // be null.
                    List<Storefront.Product> edges = (List<Storefront.Product>)((Storefront.QueryRoot) ((GraphCallResult.Success) result).response.data)
                            .get("productRecommendations");

                    //filter out zakeke product in user interface.
                    if (edges != null && edges.size() > 0) {
                        ArrayList<Storefront.Product> tmpEdges = new ArrayList<>();
                        for (Storefront.Product edge : edges) {
                            // An edge is kept when getDescription() is empty or does not contain
                            // "zakeke-design-tag".
                            if (TextUtils.isEmpty(edge.getDescription()) || (!TextUtils.isEmpty(edge.getDescription()) && !edge.getDescription()
                                    .contains("zakeke-design-tag"))) {
                                tmpEdges.add(edge);
                            }
                        }
                        // Null entries and products that the mapper returns as null are dropped,
                        // so the saved list can be shorter than the filtered one, or even empty.
                        io.realm.RealmList<model.Product> products = new io.realm.RealmList<>();
                        for (Storefront.Product obj : tmpEdges) {
                            if (obj != null) {
                                model.Product product = ProductMapper.toProduct(obj);
                                if (product != null) {
                                    products.add(product);
                                }
                            }
                        }
                        io.realm.Realm.getDefaultInstance();
                        // The repository, not this method, answers the callback through the
                        // ForwardingCallback wrapper.
                        ProductRepository.saveRecommendedProducts(products, new ForwardingCallback(callback));
                    } else {
                        // Only a null or empty list from the response ends here. A list that the
                        // filter empties is still handed to the repository.
                        callback.deliver(false);
                    }
                }
            } else {
                // Non-Success results are reported with the query and deliver false with no
                // values.
                ErrorReporter.report(query, (GraphCallResult) result,
                        "Shopify", "getProductRecommendationsById", null);

                callback.deliver(false);
            }
            return kotlin.Unit.INSTANCE;
        }
    }

}
