// Stand-in for the Buy SDK's HTTP cache configuration (DiskLru: the disk cache's).
package com.shopify.buy3;

public final class HttpCacheConfig {

    public static final class DiskLru {
        public HttpCachePolicy defaultCachePolicy = HttpCachePolicy.Default.NETWORK_FIRST;
        public java.io.File cacheFolder;
        public long cacheMaxSizeBytes;
    }
}
