/*
 * Singleton Kotlin Function1 that sets a DiskLru cache config to a NETWORK_FIRST default policy
 * and a 10485760-byte cap. MultiActionLambda's config branch passes INSTANCE to httpCache.
 */
package app.net;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

import com.shopify.buy3.HttpCacheConfig;
import com.shopify.buy3.HttpCachePolicy;

public final class HttpCacheConfigLambda implements Function1 {
    public static final HttpCacheConfigLambda INSTANCE = new HttpCacheConfigLambda();

    @Override
    public final Object invoke(Object obj) {
        HttpCacheConfig.DiskLru cacheConfig = (HttpCacheConfig.DiskLru) obj;
        HttpCachePolicy cachePolicy = HttpCachePolicy.Default.NETWORK_FIRST;
        Objects.requireNonNull(cacheConfig);
        cacheConfig.defaultCachePolicy = cachePolicy;
        // 10 MB
        cacheConfig.cacheMaxSizeBytes = 10485760L;
        return Unit.INSTANCE;
    }
}
