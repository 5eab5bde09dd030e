package app.handlers;

import android.app.Activity;

import app.checkout.ProductLoadCallback;
import app.data.ProductMapper;
import app.checkout.ProductRepository;
import model.Product;
import models.SortOption;

import io.realm.Realm;
import io.realm.RealmList;
import com.shopify.buy3.Storefront;

/**
 * Builds a product list from the items under cart.getProducts().getEdges() and hands it to the repository. The
 * callback is answered directly when there are none.
 */
public final class CollectionLoadTask
        implements Runnable {

    public final Storefront.Collection cart;
    public final ProductLoadCallback callback;
    public final Activity activity;
    public final SortOption listener;
    public final String label;
    public final RealmList products;

    @Override
    public final void run() {
        RealmList products = this.products;
        Storefront.Collection cart = this.cart;
        Activity activity = this.activity;
        String string = this.label;
        ProductLoadCallback productLoadCallback = this.callback;
        SortOption sortOption = this.listener;
        // This is a copy, so the caller's list is never modified. A null list counts as empty.
        RealmList mergedProducts = new RealmList<>();
        if (products != null) {
            mergedProducts.addAll(products);
        }
        // With no items the repository is skipped and onLoaded gets an empty list, null, 0 and
        // cart.getProducts().getPageInfo().getHasNextPage().
        if (cart.getProducts().getEdges().size() > 0) {
            RealmList<Product> productList = ProductMapper.toProducts(cart.getProducts().getEdges());
            Realm.getDefaultInstance().close();
            // The merged copy, the cart and the callback travel on to MainThreadCallback, which
            // receives the loaded products.
            ProductRepository.loadProducts(productList, new MainThreadCallback(mergedProducts, cart, activity, string, productLoadCallback, sortOption));
        } else {
            productLoadCallback.onProductsLoaded(new RealmList<>(), null, 0, cart.getProducts().getPageInfo().getHasNextPage());
        }
    }

    public CollectionLoadTask(RealmList products, Storefront.Collection cart, Activity activity, String string, ProductLoadCallback productLoadCallback, SortOption sortOption) {
        this.products = products;
        this.cart = cart;
        this.activity = activity;
        this.label = string;
        this.callback = productLoadCallback;
        this.listener = sortOption;
    }
}
