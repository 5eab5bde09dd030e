package androidx.constraintlayout.core.state;

import com.shopify.buy3.b_2.q8_2;
import com.shopify.buy3.b_2.s_2;

/**
 * A Storefront query part with one string. As a query: kind 1 a collection by handle, kind 3 a
 * product tab's content page by id. As a blog selection: kind 4 the blog's article with that
 * handle, kind 8 the blog's title and a page of its articles (after the cursor in value, if any).
 */
public final class ContentQuery implements com.shopify.buy3.b_2.r8_2, com.shopify.buy3.b_2.t_2 {
    public final String value;
    public final int kind;
    /** What the app keeps of an article (app.model.Article). */
    static final String ARTICLE_FIELDS = "id,title,content,excerpt,tags,image{url},onlineStoreUrl,blog{id,title}";

    public ContentQuery(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void j(q8_2 query) {
        if (kind != 1) {
            query.e(new s8.e_2(value), node -> {
                node.c("Page");
                node.a.append("id,handle,title,body}");
            });
            return;
        }
        query.b("collection");
        query.a.append("(handle:");
        s8.g_2.a(query.a, value);
        query.a.append("){id,handle,title,description,image{url}}");
    }

    @Override
    public void a(s_2 blog) {
        if (kind == 8) {
            blog.b("title");
            blog.b("articles");
            blog.a.append("(first:").append(com.belrito.base.util.AppUtils.getPageSize());
            if (value != null) {
                blog.a.append(",after:");
                s8.g_2.a(blog.a, value);
            }
            blog.a.append("){edges{node{" + ARTICLE_FIELDS + "}}}");
            return;
        }
        blog.b("articleByHandle");
        blog.a.append("(handle:");
        s8.g_2.a(blog.a, value);
        blog.a.append("){" + ARTICLE_FIELDS + "}");
    }
}
