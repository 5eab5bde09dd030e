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

/**
 * One Function1 serves four callbacks. The constructor that ran fixes kind, and invoke casts
 * target back to that constructor's type, so kind values and branches must stay in step.
 */
public final class MultiActionLambda implements Function1 {
    public final int kind;
    public final Object target;

    public MultiActionLambda(BelritoApplication target) {
        this.kind = 0;
        this.target = target;
    }

    public MultiActionLambda(com.shopify.buy3.b_2.q8_2 target) {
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
        Article article = null;
        // Builds a client with all three builder settings at one minute and stores it in config.d.
        // It then hands the cache directory and HttpCacheConfigLambda to config.a.
        if (kind == 0) {
            BelritoApplication belritoApplication = (BelritoApplication) this.target;
            p8.c_2.a_2 config = (p8.c_2.a_2) obj;
            Objects.requireNonNull(belritoApplication);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.MINUTES;
            builder.connectTimeout(1L, timeUnit);
            builder.writeTimeout(1L, timeUnit);
            builder.readTimeout(1L, timeUnit);
            OkHttpClient client = builder.build();
            Objects.requireNonNull(config);
            config.d = client;
            config.a(belritoApplication.getCacheDir(), HttpCacheConfigLambda.INSTANCE);
            return Unit.INSTANCE;
        } else if (kind == 1) {
            com.shopify.buy3.b_2.q8_2 query = (com.shopify.buy3.b_2.q8_2) this.target;
            p8.b_2 result = (p8.b_2) obj;
            // Missing data, or a missing o(), is reported the same way as a non-success result.
            // Customer info is saved only when both are present.
            if (result instanceof p8.b_2.b_3) {
                p8.b_2.b_3 success = (p8.b_2.b_3) result;
                if (success.a.b == null || ((com.shopify.buy3.b_2.p8_2) success.a.b).o() == null) {
                    ErrorReporter.report(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
                } else {
                    com.shopify.buy3.b_2.a3_2 customer = ((com.shopify.buy3.b_2.p8_2) success.a.b).o();
                    AppUtils.saveCustomerInfo(customer.getId().a, customer.o(), customer.p(), customer.n(), customer.q());
                }
            } else {
                ErrorReporter.report(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
            }
            return Unit.INSTANCE;
        } else if (kind == 2) {
            DataCallback dataCallback = (DataCallback) this.target;
            p8.b_2 result = (p8.b_2) obj;
            // The callback receives false for a non-success result, missing data, or no
            // articleByHandle node. Otherwise FilterCallback is left to deliver after the save.
            if (result instanceof p8.b_2.b_3) {
                p8.b_2.b_3 success = (p8.b_2.b_3) result;
                if (success.a.b == null || ((com.shopify.buy3.b_2.p8_2) success.a.b).n() == null) {
                    dataCallback.deliver(false);
                } else {
                    com.shopify.buy3.b_2.f_2 node = (com.shopify.buy3.b_2.f_2) ((com.shopify.buy3.b_2.p8_2) success.a.b).n().get("articleByHandle");
                    if (node != null) {
                        article = new Article();
                        article.id = node.getId().a;
                        // Empty or missing strings leave the article fields unset rather than
                        // storing empty values.
                        if (!(node.n() == null || TextUtils.isEmpty(node.n().n()))) {
                            article.imageUrl = node.n().n();
                        }
                        if (!TextUtils.isEmpty(node.s())) {
                            article.title = node.s();
                        }
                        if (!TextUtils.isEmpty(node.o())) {
                            article.content = node.o();
                        }
                        if (!TextUtils.isEmpty(node.q())) {
                            article.excerpt = node.q();
                        }
                        article.url = node.t();
                        if (node.p() != null) {
                            Blog blog = new Blog();
                            blog.id = node.p().getId().a;
                            blog.title = node.p().n();
                            article.blog = blog;
                        }
                        // Each tag string becomes its own Tag. An empty list yields an empty
                        // collection, not null.
                        if (node.r() != null) {
                            RealmList<Tag> tags = new RealmList<>();
                            for (String value : node.r()) {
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
                        ProductRepository.saveArticles(articles, new FilterCallback(dataCallback, article));
                    }
                }
            } else {
                dataCallback.deliver(false);
            }
            return Unit.INSTANCE;
        } else {
            CheckoutCallback checkoutCallback = (CheckoutCallback) this.target;
            p8.b_2 result = (p8.b_2) obj;
            Objects.requireNonNull(checkoutCallback);
            if (result instanceof p8.b_2.b_3) {
                p8.b_2.b_3 success = (p8.b_2.b_3) result;
                // The session is updated only on success with success.a.a false and a non-null
                // q().
                if (!success.a.a) {
                    if (!(success.a.b == null || ((com.shopify.buy3.b_2.p8_2) success.a.b).q() == null)) {
                        SessionManager.getInstance().update(BelritoApplication.instance.session, (com.shopify.buy3.b_2.b1_2) ((com.shopify.buy3.b_2.p8_2) success.a.b).q());
                    }
                }
            }
            // This runs on every path, including failures, so the caller is always released.
            checkoutCallback.onComplete(result instanceof p8.b_2.b_3);
            return Unit.INSTANCE;
        }
    }
}
