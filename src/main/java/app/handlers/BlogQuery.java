package app.handlers;

import com.shopify.buy3.b_2.q8_2;
import com.shopify.buy3.b_2.r8_2;
import com.shopify.buy3.b_2.s_2;
import com.shopify.buy3.b_2.u6_2;

import java.util.HashSet;

/**
 * Kind 0 fetches a blog by handle. Any other kind fetches a node by id and selects Blog fields on
 * it.
 */
public final class BlogQuery implements r8_2 {
    public final int kind;
    public final String articleHandleOrCursor;
    public final String handle;

    public BlogQuery(String handle, String articleHandleOrCursor, int kind) {
        this.kind = kind;
        this.handle = handle;
        this.articleHandleOrCursor = articleHandleOrCursor;
    }

    public void j(q8_2 query) {
        if (this.kind != 0) {
            // for this kind the handle field carries the node id
            String id = this.handle;
            String afterCursor = this.articleHandleOrCursor;
            query.b("node");
            query.a.append("(id:");
            s8.g_2.a(query.a, id);
            query.a.append(')');
            query.a.append('{');
            StringBuilder nodeSb = query.a;
            u6_2 node = new u6_2(nodeSb);
            // Both branches pass articleHandleOrCursor to the same definition class, but with different
            // second arguments. Keep each pairing as it is.
            androidx.constraintlayout.core.state.ContentQuery nodeBlogDefinition = new androidx.constraintlayout.core.state.ContentQuery(afterCursor, 8);
            node.c("Blog");
            nodeBlogDefinition.a(new s_2(nodeSb));
            nodeSb.append('}');
            query.a.append('}');
            return;
        }
        String blogHandle = this.handle;
        String articleHandle = this.articleHandleOrCursor;
        androidx.constraintlayout.core.state.ContentQuery blogDefinition = new androidx.constraintlayout.core.state.ContentQuery(articleHandle, 4);
        query.b("blog");
        StringBuilder sb = query.a;
        int firstArgument = 1;
        // The set stops the same argument from being written twice. With only one possible
        // argument it never rejects.
        HashSet hashSet = new HashSet();
        // A null handle writes no argument list, giving blog{...}. firstArgument records whether
        // "(" was opened, so ")" is appended only in that case.
        if (blogHandle != null) {
            if (hashSet.add("handle")) {
                sb.append('(');
                sb.append("handle");
                sb.append(':');
                s8.g_2.a(query.a, blogHandle);
                firstArgument = 0;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        if (firstArgument == 0) {
            sb.append(')');
        }
        query.a.append('{');
        blogDefinition.a(new s_2(query.a));
        query.a.append('}');
    }
}
