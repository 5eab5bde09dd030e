// Stand-in for the Buy SDK's HttpCachePolicy (Default.NETWORK_FIRST). The in-process Storefront stand-in keeps no cache.
package com.shopify.buy3;

public class HttpCachePolicy {
    public final String name;

    HttpCachePolicy(String name) {
        this.name = name;
    }

    public static final class Default {
        public static final HttpCachePolicy NETWORK_FIRST = new HttpCachePolicy("NETWORK_FIRST");
    }
}
