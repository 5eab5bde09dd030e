/*
 * Kotlin Function1 with two behaviors, chosen by which constructor built it and recorded in kind.
 * The application form sets up a GraphClient.Config. The checkout-client form handles a
 * GraphCallResult. invoke casts target and its argument to the types of the branch it takes, so an
 * argument of another type throws ClassCastException, and both branches return Unit.INSTANCE.
 */
package app.net;

import com.belrito.BelritoApplication;
import com.belrito.base.util.SessionManager;

import app.checkout.CheckoutWebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;

public final class CacheSetupLambda implements Function1 {
    /**
     * 0 means the application constructor and 1 the checkout-client constructor. invoke treats any
     * value other than 0 as the checkout case.
     */
    public final int kind;
    public final Object target;

    public CacheSetupLambda(BelritoApplication target) {
        this.kind = 0;
        this.target = target;
    }

    public CacheSetupLambda(CheckoutWebViewClient target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Sets all three builder settings to one minute, then passes the cache directory and
        // HttpCacheConfigAltLambda to config.httpCache.
        if (this.kind == 0) {
            BelritoApplication belritoApplication = (BelritoApplication) this.target;
            GraphClient.Config config = (GraphClient.Config) obj;
            // A null target throws NullPointerException here, before any client is built.
            Objects.requireNonNull(belritoApplication);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            builder.connectTimeout(1L, timeUnit);
            builder.writeTimeout(1L, timeUnit);
            builder.readTimeout(1L, timeUnit);
            // Storing this client in config.httpClient means graph calls made with this config use
            // these one-minute limits.
            OkHttpClient client = builder.build();
            Objects.requireNonNull(config);
            config.httpClient = client;
            // HttpCacheConfigAltLambda gives the DiskLru cache it receives a NETWORK_FIRST default
            // policy and a cap of 10485760 bytes.
            config.httpCache(belritoApplication.getCacheDir(), HttpCacheConfigAltLambda.INSTANCE);
            return Unit.INSTANCE;
        }
        // Any kind other than 0 reaches this branch, so target is cast to the checkout client.
        CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.target;
        GraphCallResult result = (GraphCallResult) obj;
        Objects.requireNonNull(checkoutWebViewClient);
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            // The session is touched only on success with success.response.hasErrors false and a non-null
            // getNode().
            if (!success.response.hasErrors) {
                if (!(success.response.data == null || ((Storefront.QueryRoot) success.response.data).getNode() == null)) {
                    // The node is cast to Storefront.Checkout, so a node of another type throws
                    // ClassCastException. The current session is read from
                    // BelritoApplication.instance.
                    SessionManager.getInstance().update(BelritoApplication.instance.session, (Storefront.Checkout) ((Storefront.QueryRoot) success.response.data).getNode());
                }
            }
        }
        // This runs for every result, whether or not a session update happened, so the client
        // always gets its completion call after any update.
        checkoutWebViewClient.onComplete();
        return Unit.INSTANCE;
    }
}
