// Stand-in for the Buy SDK's HTTP cache configuration (DiskLru, the disk cache's).
package com.shopify.buy3;

public final class HttpCacheConfig {

    public static final class DiskLru {
        /** default cache policy */
        public HttpCachePolicy a = HttpCachePolicy.Default.a;
        /** cache folder */
        public java.io.File b;
        /** maximum cache size in bytes */
        public long c;
    }
}
