/*
 * Builds the GraphQL selection for one blog, either by handle through the blog field or by node id
 * through node with a Blog inline fragment. The kind given at construction picks the path. Both
 * paths pass the article argument to the same ContentQuery definition with a different second
 * argument, and all output goes into the query's shared builder.
 */
package app.handlers;

import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront;

import java.util.HashSet;
import com.shopify.graphql.support.Query;

public final class BlogQuery implements QueryRootQueryDefinition {
    public final int kind;
    public final String articleHandleOrCursor;
    public final String handle;

    public BlogQuery(String handle, String articleHandleOrCursor, int kind) {
        this.kind = kind;
        this.handle = handle;
        this.articleHandleOrCursor = articleHandleOrCursor;
    }

    public void define(QueryRootQuery query) {
        // Any non-zero kind takes the node path, so kind 0 is the only value that looks a blog up
        // by handle.
        if (this.kind != 0) {
            // for this kind the handle field carries the node id
            String id = this.handle;
            String afterCursor = this.articleHandleOrCursor;
            query.startField("node");
            query._queryBuilder.append("(id:");
            Query.appendQuotedString(query._queryBuilder, id);
            query._queryBuilder.append(')');
            query._queryBuilder.append('{');
            StringBuilder nodeSb = query._queryBuilder;
            Storefront.NodeQuery node = new Storefront.NodeQuery(nodeSb);
            // Both branches pass articleHandleOrCursor to the same definition class, but with different
            // second arguments. Keep each pairing as it is.
            androidx.constraintlayout.core.state.ContentQuery nodeBlogDefinition = new androidx.constraintlayout.core.state.ContentQuery(afterCursor, 8);
            node.startInlineFragment("Blog");
            nodeBlogDefinition.define(new Storefront.BlogQuery(nodeSb));
            // nodeSb is the same builder as query._queryBuilder. This brace closes the Blog inline
            // fragment opened by startInlineFragment, and the next one closes the node selection.
            nodeSb.append('}');
            query._queryBuilder.append('}');
            return;
        }
        String blogHandle = this.handle;
        String articleHandle = this.articleHandleOrCursor;
        androidx.constraintlayout.core.state.ContentQuery blogDefinition = new androidx.constraintlayout.core.state.ContentQuery(articleHandle, 4);
        query.startField("blog");
        StringBuilder sb = query._queryBuilder;
        int firstArgument = 1;
        // The set is created fresh on each call, so the handle argument can be added at most once
        // here, and the duplicate check covers only repeats within this call.
        HashSet hashSet = new HashSet();
        // A null handle writes no argument list at all, giving blog{...}, while a handle such as
        // news gives blog(handle:"news"){...}.
        if (blogHandle != null) {
            if (hashSet.add("handle")) {
                sb.append('(');
                sb.append("handle");
                sb.append(':');
                Query.appendQuotedString(query._queryBuilder, blogHandle);
                firstArgument = 0;
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        // firstArgument drops to 0 only after an argument is written, so the closing parenthesis
        // appears only when the opening one did.
        if (firstArgument == 0) {
            sb.append(')');
        }
        query._queryBuilder.append('{');
        blogDefinition.define(new Storefront.BlogQuery(query._queryBuilder));
        query._queryBuilder.append('}');
    }
}
