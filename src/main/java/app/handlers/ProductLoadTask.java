package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;
import app.data.ProductMapper;
import app.checkout.ProductRepository;
import model.Product;
import models.SortOption;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public final class ProductLoadTask
        implements Runnable {

    public final RealmList products;
    public final List variants;
    public final ProductLoadCallback callback;
    public final p8.b_2 result;
    public final Activity activity;
    public final SortOption listener;
    public final String title;
    public final String tag;

    @Override
    public final void run() {
        RealmList products = this.products;
        p8.b_2 callResult = this.result;
        Activity activity = this.activity;
        String string = this.tag;
        String title = this.title;
        List variants = this.variants;
        SortOption sortOption = this.listener;
        ProductLoadCallback productLoadCallback = this.callback;
        // This is a copy, so the caller's list is never modified. A null list counts as empty.
        RealmList mergedProducts = new RealmList<>();
        if (products != null) {
            mergedProducts.addAll(products);
        }
        // The result is assumed to be Success with a "products" entry. Anything else throws,
        // uncaught, out of run().
        com.shopify.buy3.b_2.x7_2 connection = (com.shopify.buy3.b_2.x7_2) ((com.shopify.buy3.b_2.p8_2) ((p8.b_2.b_3) callResult).a.b)
                .get("products");
        List<com.shopify.buy3.b_2.a8_2> list = connection.n();
        // With no products the repository is skipped and onLoaded gets an empty list, null, 0 and
        // connection.o().n().
        if (list.size() > 0) {
            RealmList<Product> productList = ProductMapper.toProducts(list);
            Realm.getDefaultInstance().close();
            // Both the mapped products and the raw list go to the callback, which pairs them after
            // loading.
            ProductRepository.loadProducts(productList, new ProductFilterCallback(mergedProducts, connection, activity, string, title, variants, list, sortOption, productLoadCallback));
        } else {
            productLoadCallback.onProductsLoaded(new RealmList<>(), null, 0, connection.o().n());
        }
    }

    public ProductLoadTask(RealmList products, p8.b_2 callResult, Activity activity, String string, String string2, List list, SortOption sortOption, ProductLoadCallback productLoadCallback) {
        this.products = products;
        this.result = callResult;
        this.activity = activity;
        this.tag = string;
        this.title = string2;
        this.variants = list;
        this.listener = sortOption;
        this.callback = productLoadCallback;
    }
}
