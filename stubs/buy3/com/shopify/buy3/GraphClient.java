// Stand-in for the Buy SDK's GraphClient (and its Config): sends Storefront queries and mutations to the shop's
// domain. The Storefront server is the in-process stand-in storefront.StorefrontServer.
package com.shopify.buy3;

import android.content.Context;

import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.MutationQuery;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class GraphClient {
    final String domain;
    final String accessToken;
    public final Config config;

    private GraphClient(String domain, String accessToken, Config config) {
        this.domain = domain;
        this.accessToken = accessToken;
        this.config = config;
    }

    /** GraphClient.build(context, shopDomain, accessToken) { config } */
    public static GraphClient build(Context context, String shopDomain, String accessToken, Function1 configure) {
        Config config = new Config();
        if (configure != null) configure.invoke(config);
        return new GraphClient(shopDomain, accessToken, config);
    }

    public GraphCall<Storefront.QueryRoot> queryGraph(QueryRootQuery query) {
        return new GraphCall<>(this, query.toString(), "QueryRoot");
    }

    public GraphCall<Storefront.Mutation> mutateGraph(MutationQuery mutation) {
        return new GraphCall<>(this, mutation.toString(), "Mutation");
    }

    public static final class Config {
        /** the HTTP client (kept; the stand-in server is called in-process) */
        public Object httpClient;
        public HttpCacheConfig.DiskLru httpCacheConfig;

        /** httpCache(folder) { config } */
        public void httpCache(File folder, Function1 configure) {
            HttpCacheConfig.DiskLru cache = new HttpCacheConfig.DiskLru();
            cache.cacheFolder = folder;
            if (configure != null) configure.invoke(cache);
            this.httpCacheConfig = cache;
        }
    }
}
