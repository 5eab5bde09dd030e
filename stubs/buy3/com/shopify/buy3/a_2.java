// Stand-in for the Buy SDK's HttpCachePolicy (a_3.a: network first). The in-process Storefront stand-in keeps no cache.
package com.shopify.buy3;

public class a_2 {
    public final String name;

    a_2(String name) {
        this.name = name;
    }

    public static final class a_3 {
        public static final a_2 a = new a_2("NETWORK_FIRST");
    }
}
