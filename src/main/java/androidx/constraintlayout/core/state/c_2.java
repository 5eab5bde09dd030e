package androidx.constraintlayout.core.state;

import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.BlogQuery;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * A Storefront query part with one string. As a query: kind 1 a collection by handle, kind 3 a
 * product tab's content page by id. As a blog selection: kind 4 the blog's article with that
 * handle, kind 8 the blog's title and a page of its articles (after the cursor in value, if any).
 */
public final class c_2 implements Storefront.QueryRootQueryDefinition, Storefront.BlogQueryDefinition {
    public final String value;
    public final int kind;
    /** What the app keeps of an article (app.model.Article). */
    static final String ARTICLE_FIELDS = "id,title,content,excerpt,tags,image{url},onlineStoreUrl,blog{id,title}";

    public c_2(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void j(QueryRootQuery query) {
        if (kind != 1) {
            query.e(new ID(value), node -> {
                node.c("Page");
                node.a.append("id,handle,title,body}");
            });
            return;
        }
        query.b("collection");
        query.a.append("(handle:");
        Query.a(query.a, value);
        query.a.append("){id,handle,title,description,image{url}}");
    }

    @Override
    public void a(BlogQuery blog) {
        if (kind == 8) {
            blog.b("title");
            blog.b("articles");
            blog.a.append("(first:").append(com.belrito.base.util.AppUtils.getPageSize());
            if (value != null) {
                blog.a.append(",after:");
                Query.a(blog.a, value);
            }
            blog.a.append("){edges{node{" + ARTICLE_FIELDS + "}}}");
            return;
        }
        blog.b("articleByHandle");
        blog.a.append("(handle:");
        Query.a(blog.a, value);
        blog.a.append("){" + ARTICLE_FIELDS + "}");
    }
}
