// Stand-in for the Buy SDK's HTTP cache configuration (HttpCacheConfig as b_2).
package com.shopify.buy3;

public final class HttpCacheConfig {

    public static final class b_2 {
        /** default cache policy */
        public HttpCachePolicy a = HttpCachePolicy.a_3.a;
        /** cache folder */
        public java.io.File b;
        /** maximum cache size in bytes */
        public long c;
    }
}
