// Stand-in for the Buy SDK's HttpCachePolicy (a_3.a: network first). The in-process Storefront stand-in keeps no cache.
package com.shopify.buy3;

public class HttpCachePolicy {
    public final String name;

    HttpCachePolicy(String name) {
        this.name = name;
    }

    public static final class a_3 {
        public static final HttpCachePolicy a = new HttpCachePolicy("NETWORK_FIRST");
    }
}
