package app.handlers;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;

import app.checkout.BooleanCallback;
import app.checkout.ProductRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;

public class AddProductsRunnable
        implements Runnable {

    public final GraphCallResult source;
    public final ArrayList products;
    public final AtomicInteger pendingCount;
    public final int index;
    public final BooleanCallback callback;

    public AddProductsRunnable(
            GraphCallResult source,
            ArrayList collected,
            AtomicInteger pendingCount,
            int index,
            BooleanCallback callback
    ) {
        this.source = source;
        this.products = collected;
        this.pendingCount = pendingCount;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run() {
        // source must be a GraphCallResult.Success, or this cast throws ClassCastException.
        GraphCallResult.Success source = (GraphCallResult.Success) this.source;
        List<Storefront.Node> result = ((Storefront.QueryRoot) source.response.data).getNodes();
        // products is shared, so each save writes everything collected so far, not only this
        // batch.
        products.addAll(
                data.CollectionMapper.mapAll(result, BelritoApplication.instance.categoryDtos));

        // Reports completion only once the last pending request has finished
        ResultCallback step = new ResultCallback() {
            @Override
            public void deliver(boolean success, @Nullable Object... extra) {
                // Each finished save counts once; the one that brings pendingCount up to index
                // (the request total) completes the callback.
                if (pendingCount.incrementAndGet() == index) {
                    callback.onResult(success);
                }
            }
        };

        // The returned value is unused.
        io.realm.Realm.getDefaultInstance().close();
        ProductRepository.saveAll(products, step);
    }
}
