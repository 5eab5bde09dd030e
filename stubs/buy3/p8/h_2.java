// Stand-in for the Buy SDK's HTTP cache configuration (HttpCacheConfig as b_2).
package p8;

public final class h_2 {

    public static final class b_2 {
        /** default cache policy */
        public com.shopify.buy3.a_2 a = com.shopify.buy3.a_2.a_3.a;
        /** cache folder */
        public java.io.File b;
        /** maximum cache size in bytes */
        public long c;
    }
}
