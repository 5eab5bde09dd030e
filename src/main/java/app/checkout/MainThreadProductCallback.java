package app.checkout;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.handlers.ResultCallback;
import model.Product;

public class MainThreadProductCallback implements ResultCallback {

    public final ResultCallback callback;
    public final Product product;

    public MainThreadProductCallback(ResultCallback callback, Product product) {
        this.callback = callback;
        this.product = product;
    }

    /**
     * Storing and notifying run on the main thread. On success args[0] must be a Product. On
     * failure the original product is stored and delivered, still with true.
     */
    @Override
    public void deliver(boolean success, @Nullable Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    ProductRepository.storeFastAction((Product) args[0]);
                    callback.deliver(true, args[0]);
                } else {
                    ProductRepository.storeFastAction(product);
                    callback.deliver(true, product);
                }
            }
        });
    }
}
