/*
 * Kotlin Function1 with four behaviors, chosen by which constructor built it and recorded in kind.
 * Kind 0 configures a GraphClient.Config. Kind 1 saves or reports customer data from a query
 * result. Kind 2 turns a blog article result into a stored Article. Kind 3 refreshes the checkout
 * session and signals completion. Each branch casts target and the invoke argument to its own
 * types and returns Unit.INSTANCE, so results reach callers only through side effects.
 */
package app.net;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import app.handlers.ErrorReporter;
import app.handlers.DataCallback;

import app.checkout.ProductRepository;
import app.checkout.CheckoutCallback;

import io.realm.RealmList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.callback.FilterCallback;

import app.model.Article;
import app.model.Blog;
import app.model.Tag;

import com.belrito.base.util.AppUtils;
import com.belrito.base.util.SessionManager;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;

public final class MultiActionLambda implements Function1 {
    /**
     * 0, 1 and 2 select the first three branches. Any other value, including 3 from the checkout
     * constructor, takes the final branch.
     */
    public final int kind;
    public final Object target;

    public MultiActionLambda(BelritoApplication target) {
        this.kind = 0;
        this.target = target;
    }

    public MultiActionLambda(Storefront.QueryRootQuery target) {
        this.kind = 1;
        this.target = target;
    }

    public MultiActionLambda(DataCallback target) {
        this.kind = 2;
        this.target = target;
    }

    public MultiActionLambda(CheckoutCallback target) {
        this.kind = 3;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // This stays null unless the blog branch finds an article node, and null there leads to
        // deliver(false).
        Article article = null;
        // Builds a client with all three builder settings at one minute and stores it in
        // config.httpClient. It then hands the cache directory and HttpCacheConfigLambda to
        // config.httpCache.
        if (kind == 0) {
            BelritoApplication belritoApplication = (BelritoApplication) this.target;
            GraphClient.Config config = (GraphClient.Config) obj;
            Objects.requireNonNull(belritoApplication);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            builder.connectTimeout(1L, timeUnit);
            builder.writeTimeout(1L, timeUnit);
            builder.readTimeout(1L, timeUnit);
            OkHttpClient client = builder.build();
            Objects.requireNonNull(config);
            config.httpClient = client;
            // HttpCacheConfigLambda sets the same NETWORK_FIRST policy and 10485760-byte cap as
            // the variant used by CacheSetupLambda.
            config.httpCache(belritoApplication.getCacheDir(), HttpCacheConfigLambda.INSTANCE);
            return Unit.INSTANCE;
        } else if (kind == 1) {
            Storefront.QueryRootQuery query = (Storefront.QueryRootQuery) this.target;
            GraphCallResult result = (GraphCallResult) obj;
            // Missing data, or a missing getCustomer(), is reported the same way as a non-success result.
            // Customer info is saved only when both are present.
            if (result instanceof GraphCallResult.Success) {
                GraphCallResult.Success success = (GraphCallResult.Success) result;
                if (success.response.data == null || ((Storefront.QueryRoot) success.response.data).getCustomer() == null) {
                    // The query and raw result go into the report, labelled with a source name and
                    // the operation name "getAndUpdateCustomerInfo".
                    ErrorReporter.report(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
                } else {
                    Storefront.Customer customer = ((Storefront.QueryRoot) success.response.data).getCustomer();
                    // Id, first name, last name, email and phone are passed in that order.
                    AppUtils.saveCustomerInfo(customer.getId().id, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                }
            } else {
                ErrorReporter.report(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
            }
            return Unit.INSTANCE;
        } else if (kind == 2) {
            DataCallback dataCallback = (DataCallback) this.target;
            GraphCallResult result = (GraphCallResult) obj;
            if (result instanceof GraphCallResult.Success) {
                GraphCallResult.Success success = (GraphCallResult.Success) result;
                // A null data object or a missing blog is treated the same as a failed call:
                // deliver(false).
                if (success.response.data == null || ((Storefront.QueryRoot) success.response.data).getBlog() == null) {
                    dataCallback.deliver(false);
                } else {
                    // The article is looked up by the field name "articleByHandle" on the blog. A
                    // null value there leaves article null.
                    Storefront.Article node = (Storefront.Article) ((Storefront.QueryRoot) success.response.data).getBlog().get("articleByHandle");
                    if (node != null) {
                        article = new Article();
                        article.id = node.getId().id;
                        // Image URL, title, content and excerpt are copied only when non-empty, so
                        // empty values leave those Article fields at their defaults. The store URL
                        // is copied as is, even when null.
                        if (!(node.getImage() == null || TextUtils.isEmpty(node.getImage().getUrl()))) {
                            article.imageUrl = node.getImage().getUrl();
                        }
                        if (!TextUtils.isEmpty(node.getTitle())) {
                            article.title = node.getTitle();
                        }
                        if (!TextUtils.isEmpty(node.getContent())) {
                            article.content = node.getContent();
                        }
                        if (!TextUtils.isEmpty(node.getExcerpt())) {
                            article.excerpt = node.getExcerpt();
                        }
                        article.url = node.getOnlineStoreUrl();
                        if (node.getBlog() != null) {
                            Blog blog = new Blog();
                            blog.id = node.getBlog().getId().id;
                            blog.title = node.getBlog().getTitle();
                            article.blog = blog;
                        }
                        // Each tag string becomes one Tag in a new RealmList, in the same order.
                        // For example, tags "a" and "b" give two Tag objects with values "a" then
                        // "b".
                        if (node.getTags() != null) {
                            RealmList<Tag> tags = new RealmList<>();
                            for (String value : node.getTags()) {
                                Tag tag = new Tag();
                                tag.value = value;
                                tags.add(tag);
                            }
                            article.tags = tags;
                        }
                    }
                    if (article == null) {
                        dataCallback.deliver(false);
                    } else {
                        RealmList articles = new RealmList<>();
                        articles.add(article);
                        io.realm.Realm.getDefaultInstance();
                        // The save result reaches dataCallback through the FilterCallback, which
                        // also holds the article, not from this method.
                        ProductRepository.saveArticles(articles, new FilterCallback(dataCallback, article));
                    }
                }
            } else {
                dataCallback.deliver(false);
            }
            return Unit.INSTANCE;
        } else {
            CheckoutCallback checkoutCallback = (CheckoutCallback) this.target;
            GraphCallResult result = (GraphCallResult) obj;
            Objects.requireNonNull(checkoutCallback);
            if (result instanceof GraphCallResult.Success) {
                GraphCallResult.Success success = (GraphCallResult.Success) result;
                // The session is updated only on success with success.response.hasErrors false and a
                // non-null getNode().
                if (!success.response.hasErrors) {
                    if (!(success.response.data == null || ((Storefront.QueryRoot) success.response.data).getNode() == null)) {
                        // As in CacheSetupLambda, the node is cast to Storefront.Checkout and
                        // applied to the session from BelritoApplication.instance.
                        SessionManager.getInstance().update(BelritoApplication.instance.session, (Storefront.Checkout) ((Storefront.QueryRoot) success.response.data).getNode());
                    }
                }
            }
            // true is passed for any Success, even when hasErrors is set or no node came back and
            // the session stayed unchanged. Every other result type gives false.
            checkoutCallback.onComplete(result instanceof GraphCallResult.Success);
            return Unit.INSTANCE;
        }
    }
}
