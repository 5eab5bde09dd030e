package androidx.constraintlayout.core.state;

import com.shopify.buy3.b_2.u6_2;

/** Collections asked for by id (nodes): each node read as a collection. */
public final class d_2 implements com.shopify.buy3.b_2.v6_2 {
    public static final d_2 n = new d_2();

    @Override
    public void g(u6_2 node) {
        node.c("Collection");
        node.a.append("id,handle,title,description,image{url}}");
    }
}
