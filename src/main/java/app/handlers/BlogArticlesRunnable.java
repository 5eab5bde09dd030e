package app.handlers;

import app.checkout.ProductRepository;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;


/**
 * Reports the outcome of loading blog articles by id.
 */
public final class BlogArticlesRunnable
implements Runnable {
    public final boolean success;
    public final ResultCallback callback;
    public final Object[] args;
    public final String blogName;
    public final boolean flag;
    public final Storefront.QueryRootQuery query;
    public final GraphCallResult result;

    @Override
    public final void run() {
        if (this.success) {
            ProductRepository.getBlogArticles(io.realm.Realm.getDefaultInstance());
            // Success is reported only when at least one article is stored. args[0] is passed
            // through unchanged, together with blogName and flag.
            if (ProductRepository.getBlogArticles(io.realm.Realm.getDefaultInstance()).size() > 0) {
                this.callback.deliver(true, args[0], this.blogName, this.flag);
            } else {
                this.callback.deliver(false);
            }
        } else {
            // On failure the query and the raw result are logged before the callback is told.
            ErrorReporter.report(query, result, "Shopify", "getBlogArticleByIds", null);
            this.callback.deliver(false);
        }
    }

    public BlogArticlesRunnable(boolean success, ResultCallback callback, Object[] args, String blogName, boolean flag, Storefront.QueryRootQuery query, GraphCallResult result) {
        this.success = success;
        this.callback = callback;
        this.args = args;
        this.blogName = blogName;
        this.flag = flag;
        this.query = query;
        this.result = result;
    }
}
