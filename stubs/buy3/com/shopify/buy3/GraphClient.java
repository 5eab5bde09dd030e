// Stand-in for the Buy SDK's GraphClient (Config as a_2): sends Storefront queries and mutations to the shop's
// domain. The Storefront server is the in-process stand-in storefront.StorefrontServer.
package com.shopify.buy3;

import android.content.Context;

import com.shopify.buy3.Storefront.q8_2;
import com.shopify.buy3.Storefront.r6_2;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class GraphClient {
    final String domain;
    final String accessToken;
    public final a_2 config;

    private GraphClient(String domain, String accessToken, a_2 config) {
        this.domain = domain;
        this.accessToken = accessToken;
        this.config = config;
    }

    /** GraphClient.build(context, shopDomain, accessToken) { config } */
    public static GraphClient build(Context context, String shopDomain, String accessToken, Function1 configure) {
        a_2 config = new a_2();
        if (configure != null) configure.invoke(config);
        return new GraphClient(shopDomain, accessToken, config);
    }

    public GraphCall<Storefront.p8_2> queryGraph(q8_2 query) {
        return new GraphCall<>(this, query.toString(), "QueryRoot");
    }

    public GraphCall<Storefront.q6_2> mutateGraph(r6_2 mutation) {
        return new GraphCall<>(this, mutation.toString(), "Mutation");
    }

    public static final class a_2 {
        /** the HTTP client (kept; the stand-in server is called in-process) */
        public Object d;
        public HttpCacheConfig.b_2 cache;

        /** httpCache(folder) { config } */
        public void a(File folder, Function1 configure) {
            HttpCacheConfig.b_2 cache = new HttpCacheConfig.b_2();
            cache.b = folder;
            if (configure != null) configure.invoke(cache);
            this.cache = cache;
        }
    }
}
