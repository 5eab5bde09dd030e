/*
 * Singleton Kotlin Function1 that configures the DiskLru HTTP cache config it receives:
 * NETWORK_FIRST as the default policy and a size cap, then returns Unit. CacheSetupLambda hands
 * INSTANCE to GraphClient.Config.httpCache.
 */
package app.net;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

import com.shopify.buy3.HttpCacheConfig;
import com.shopify.buy3.HttpCachePolicy;

public final class HttpCacheConfigAltLambda implements Function1 {
    public static final HttpCacheConfigAltLambda INSTANCE = new HttpCacheConfigAltLambda();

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
