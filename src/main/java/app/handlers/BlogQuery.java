package app.handlers;

import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront;

import java.util.HashSet;
import com.shopify.graphql.support.Query;

/**
 * Kind 0 fetches a blog by handle. Any other kind fetches a node by id and selects Blog fields on
 * it.
 */
public final class BlogQuery implements QueryRootQueryDefinition {
    public final int kind;
    public final String blogFields;
    public final String handle;

    public BlogQuery(String handle, String blogFields, int kind) {
        this.kind = kind;
        this.handle = handle;
        this.blogFields = blogFields;
    }

    public void j(QueryRootQuery query) {
        if (this.kind != 0) {
            // for this kind the handle field carries the node id
            String id = this.handle;
            String fields = this.blogFields;
            query.b("node");
            query.a.append("(id:");
            Query.a(query.a, id);
            query.a.append(')');
            query.a.append('{');
            StringBuilder nodeSb = query.a;
            Storefront.NodeQuery node = new Storefront.NodeQuery(nodeSb);
            // Both branches pass blogFields to the same definition class, but with different
            // second arguments. Keep each pairing as it is.
            androidx.constraintlayout.core.state.c_2 nodeBlogDefinition = new androidx.constraintlayout.core.state.c_2(fields, 8);
            node.c("Blog");
            nodeBlogDefinition.a(new Storefront.BlogQuery(nodeSb));
            nodeSb.append('}');
            query.a.append('}');
            return;
        }
        String str = this.handle;
        String fields = this.blogFields;
        androidx.constraintlayout.core.state.c_2 blogDefinition = new androidx.constraintlayout.core.state.c_2(fields, 4);
        query.b("blog");
        StringBuilder sb = query.a;
        int firstArgument = 1;
        // The set stops the same argument from being written twice. With only one possible
        // argument it never rejects.
        HashSet hashSet = new HashSet();
        // A null handle writes no argument list, giving blog{...}. firstArgument records whether
        // "(" was opened, so ")" is appended only in that case.
        if (str != null) {
            if (hashSet.add("handle")) {
                sb.append('(');
                sb.append("handle");
                sb.append(':');
                Query.a(query.a, str);
                firstArgument = 0;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        if (firstArgument == 0) {
            sb.append(')');
        }
        query.a.append('{');
        blogDefinition.a(new Storefront.BlogQuery(query.a));
        query.a.append('}');
    }
}
