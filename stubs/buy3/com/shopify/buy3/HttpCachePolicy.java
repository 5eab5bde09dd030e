// Stand-in for the Buy SDK's HttpCachePolicy (Default.a: network first). The in-process Storefront stand-in keeps no cache.
package com.shopify.buy3;

public class HttpCachePolicy {
    public final String name;

    HttpCachePolicy(String name) {
        this.name = name;
    }

    public static final class Default {
        public static final HttpCachePolicy a = new HttpCachePolicy("NETWORK_FIRST");
    }
}
