package callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.theme7.fragment.Theme7CategoryFragment;

import java.util.List;

import a2.CategoryRunnable;
import app.checkout.ProductLoadCallback;

/** A product list load for the category list: each loaded page goes to the fragment on the main thread. */
public final class ProductListCallback implements ProductLoadCallback {
    public final Theme7CategoryFragment fragment;

    public ProductListCallback(Theme7CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProductsLoaded(List products, String lastCursor, Integer count, Boolean hasNextPage) {
        new Handler(Looper.getMainLooper()).post(new CategoryRunnable(this.fragment, products, hasNextPage, lastCursor));
    }
}
