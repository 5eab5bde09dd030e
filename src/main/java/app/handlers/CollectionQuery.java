package app.handlers;

import com.shopify.buy3.b_2.m2_2;
import com.shopify.buy3.b_2.u6_2;
import com.shopify.buy3.b_2.v6_2;
import com.shopify.buy3.b_2.w7_2;

public final class CollectionQuery implements v6_2, m2_2.b_3 {
    public final String after;
    public final int first;
    public final boolean reverse;
    public final w7_2 sortKey;

    @Override
    public void a(m2_2.a_2 args) {
        // The primitive fields are boxed here, so first and reverse are never null and are always
        // written. Only after and sortKey can be left out.
        Integer first = this.first;
        String after = this.after;
        Boolean reverse = this.reverse;
        w7_2 key = this.sortKey;
        if (first != null) {
            args.a("first");
            args.this$0.a.append((Object) first);
        }
        if (after != null) {
            args.a("after");
            s8.g_2.a(args.this$0.a, after);
        }
        if (reverse != null) {
            args.a("reverse");
            args.this$0.a.append((Object) reverse);
        }
        if (key != null) {
            args.a("sortKey");
            args.this$0.a.append(key.toString());
        }
    }

    @Override
    public void g(u6_2 node) {
        int first = this.first;
        String after = this.after;
        boolean reverse = this.reverse;
        w7_2 key = this.sortKey;
        node.c("Collection");
        // A new instance built with kind 2 supplies the arguments. Kind changes nothing in the
        // constructor, so the same four values are reused.
        new m2_2(node.a).d(new CollectionQuery(first, after, reverse, key, 2), app.bundle.adapters.PageInfoSerializer.TYPE_ELEVEN);
        node.a.append('}');
    }

    /**
     * Every kind stores the same four values unchanged.
     */
    public CollectionQuery(int first, String after, boolean reverse, w7_2 sortKey, int kind) {
        if (kind != 1) {
            this.first = first;
            this.after = after;
            this.reverse = reverse;
            this.sortKey = sortKey;
        } else {
            this.first = first;
            this.after = after;
            this.reverse = reverse;
            this.sortKey = sortKey;
        }
    }
}
