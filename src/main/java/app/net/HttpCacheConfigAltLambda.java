package app.net;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

import p8.h_2;

/**
 * Sets the same values as HttpCacheConfigLambda. A change to one is not applied to the other.
 */
public final class HttpCacheConfigAltLambda implements Function1 {
    public static final HttpCacheConfigAltLambda INSTANCE = new HttpCacheConfigAltLambda();

    @Override
    public final Object invoke(Object obj) {
        h_2.b_2 cacheConfig = (h_2.b_2) obj;
        com.shopify.buy3.a_2 cachePolicy = com.shopify.buy3.a_2.a_3.a;
        Objects.requireNonNull(cacheConfig);
        cacheConfig.a = cachePolicy;
        // 10 MB
        cacheConfig.c = 10485760L;
        return Unit.INSTANCE;
    }
}
