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
public final class ContentQuery implements Storefront.QueryRootQueryDefinition, Storefront.BlogQueryDefinition {
    public final String value;
    public final int kind;
    /** What the app keeps of an article (app.model.Article). */
    static final String ARTICLE_FIELDS = "id,title,content,excerpt,tags,image{url},onlineStoreUrl,blog{id,title}";

    public ContentQuery(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void define(QueryRootQuery query) {
        if (kind != 1) {
            query.node(new ID(value), node -> {
                node.startInlineFragment("Page");
                node._queryBuilder.append("id,handle,title,body}");
            });
            return;
        }
        query.startField("collection");
        query._queryBuilder.append("(handle:");
        Query.appendQuotedString(query._queryBuilder, value);
        query._queryBuilder.append("){id,handle,title,description,image{url}}");
    }

    @Override
    public void define(BlogQuery blog) {
        if (kind == 8) {
            blog.startField("title");
            blog.startField("articles");
            blog._queryBuilder.append("(first:").append(com.belrito.base.util.AppUtils.getPageSize());
            if (value != null) {
                blog._queryBuilder.append(",after:");
                Query.appendQuotedString(blog._queryBuilder, value);
            }
            blog._queryBuilder.append("){edges{node{" + ARTICLE_FIELDS + "}}}");
            return;
        }
        blog.startField("articleByHandle");
        blog._queryBuilder.append("(handle:");
        Query.appendQuotedString(blog._queryBuilder, value);
        blog._queryBuilder.append("){" + ARTICLE_FIELDS + "}");
    }
}
