/*
 * Maps the nodes of a successful root query into products, appends them to the caller's list, and
 * passes the whole list to ProductRepository.loadAll. Only the boolean outcome of loadAll reaches
 * the listener. The response is cast to Success without a check, so this task must only be created
 * for successful results.
 */
package app.handlers;

import androidx.annotation.Nullable;

import app.checkout.BooleanCallback;
import app.checkout.ProductRepository;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

public class ProductListLoader implements Runnable {
    public final GraphCallResult response;
    public final ArrayList products;
    public final BooleanCallback listener;

    public ProductListLoader(GraphCallResult response, ArrayList products, BooleanCallback listener) {
        this.response = response;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<Storefront.Node> edges = ((Storefront.QueryRoot) ((GraphCallResult.Success) response).response.data).getNodes();
        // The mapper also receives the application's categoryDtos. The caller's list is changed in
        // place, so any items it already held are passed to loadAll together with the new ones.
        products.addAll(data.CollectionMapper.mapAll(edges, BelritoApplication.instance.categoryDtos));
        io.realm.Realm.getDefaultInstance();
        // The anonymous callback drops any delivered values and forwards only the flag.
        ProductRepository.loadAll(products, new ResultCallback() {
                    @Override
                    public void deliver(boolean result, @Nullable Object... values) {
                        listener.onResult(result);
                    }
                });
    }
}
