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
    public final String name;
    public final boolean flag;
    public final Storefront.QueryRootQuery client;
    public final GraphCallResult result;

    @Override
    public final void run() {
        Object[] args = this.args;
        Storefront.QueryRootQuery client = this.client;
        GraphCallResult result = this.result;
        if (this.success) {
            ProductRepository.getBlogArticles(io.realm.Realm.getDefaultInstance());
            // Success is reported only when at least one article is stored. args[0] is passed
            // through unchanged, together with name and flag.
            if (ProductRepository.getBlogArticles(io.realm.Realm.getDefaultInstance()).size() > 0) {
                this.callback.deliver(true, args[0], this.name, this.flag);
            } else {
                this.callback.deliver(false);
            }
        } else {
            // On failure the client and the raw result are logged before the callback is told.
            ErrorReporter.report(client, result, "Shopify", "getBlogArticleByIds", null);
            this.callback.deliver(false);
        }
    }

    public BlogArticlesRunnable(boolean bl, ResultCallback resultCallback, Object[] objectArray, String string2, boolean bl2, Storefront.QueryRootQuery q8_22, GraphCallResult graphResult) {
        this.success = bl;
        this.callback = resultCallback;
        this.args = objectArray;
        this.name = string2;
        this.flag = bl2;
        this.client = q8_22;
        this.result = graphResult;
    }
}
