package app.handlers;

import app.checkout.ProductRepository;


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
    public final com.shopify.buy3.b_2.q8_2 query;
    public final p8.b_2 result;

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

    public BlogArticlesRunnable(boolean success, ResultCallback callback, Object[] args, String blogName, boolean flag, com.shopify.buy3.b_2.q8_2 query, p8.b_2 result) {
        this.success = success;
        this.callback = callback;
        this.args = args;
        this.blogName = blogName;
        this.flag = flag;
        this.query = query;
        this.result = result;
    }
}
