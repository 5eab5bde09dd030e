package app.net;

import com.belrito.BelritoApplication;
import com.belrito.base.util.SessionManager;

import app.checkout.CheckoutWebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Mirrors MultiActionLambda kinds 0 and 3, but uses HttpCacheConfigAltLambda and a
 * CheckoutWebViewClient target.
 */
public final class CacheSetupLambda implements Function1 {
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
        // HttpCacheConfigAltLambda to config.a.
        if (this.kind == 0) {
            BelritoApplication belritoApplication = (BelritoApplication) this.target;
            p8.c_2.a_2 config = (p8.c_2.a_2) obj;
            Objects.requireNonNull(belritoApplication);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            builder.connectTimeout(1L, timeUnit);
            builder.writeTimeout(1L, timeUnit);
            builder.readTimeout(1L, timeUnit);
            OkHttpClient client = builder.build();
            Objects.requireNonNull(config);
            config.d = client;
            config.a(belritoApplication.getCacheDir(), HttpCacheConfigAltLambda.INSTANCE);
            return Unit.INSTANCE;
        }
        // Every kind other than 0 takes this branch.
        CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.target;
        p8.b_2 result = (p8.b_2) obj;
        Objects.requireNonNull(checkoutWebViewClient);
        if (result instanceof p8.b_2.b_3) {
            p8.b_2.b_3 success = (p8.b_2.b_3) result;
            // The session is touched only on success with success.a.a false and a non-null q().
            if (!success.a.a) {
                if (!(success.a.b == null || ((com.shopify.buy3.b_2.p8_2) success.a.b).q() == null)) {
                    SessionManager.getInstance().update(BelritoApplication.instance.session, (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.p8_2) success.a.b).q());
                }
            }
        }
        // This is called whether or not the result succeeded.
        checkoutWebViewClient.onComplete();
        return Unit.INSTANCE;
    }
}
