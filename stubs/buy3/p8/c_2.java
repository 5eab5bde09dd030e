// Stand-in for the Buy SDK's GraphClient (Config as a_2): sends Storefront queries and mutations to the shop's
// domain. The Storefront server is the in-process stand-in storefront.StorefrontServer.
package p8;

import android.content.Context;

import com.shopify.buy3.b_2.q8_2;
import com.shopify.buy3.b_2.r6_2;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class c_2 {
    final String domain;
    final String accessToken;
    public final a_2 config;

    private c_2(String domain, String accessToken, a_2 config) {
        this.domain = domain;
        this.accessToken = accessToken;
        this.config = config;
    }

    /** GraphClient.build(context, shopDomain, accessToken) { config } */
    public static c_2 build(Context context, String shopDomain, String accessToken, Function1 configure) {
        a_2 config = new a_2();
        if (configure != null) configure.invoke(config);
        return new c_2(shopDomain, accessToken, config);
    }

    public k_2<com.shopify.buy3.b_2.p8_2> queryGraph(q8_2 query) {
        return new k_2<>(this, query.toString(), "QueryRoot");
    }

    public k_2<com.shopify.buy3.b_2.q6_2> mutateGraph(r6_2 mutation) {
        return new k_2<>(this, mutation.toString(), "Mutation");
    }

    public static final class a_2 {
        /** the HTTP client (kept; the stand-in server is called in-process) */
        public Object d;
        public h_2.b_2 cache;

        /** httpCache(folder) { config } */
        public void a(File folder, Function1 configure) {
            h_2.b_2 cache = new h_2.b_2();
            cache.b = folder;
            if (configure != null) configure.invoke(cache);
            this.cache = cache;
        }
    }
}
