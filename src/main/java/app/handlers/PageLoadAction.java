package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.checkout.MainThreadPageCallback;
import app.data.ProductMapper;
import app.checkout.TranslationRequests;
import app.checkout.WeglotTranslator;
import app.model.Page;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;

/**
 * Processes Shopify's response for page data and executes a result callback
 * when the request has been completed. If the request fails or no page is
 * returned, the given {@link DataCallback} receives {@code false}.
 */
public final class PageLoadAction implements kotlin.jvm.functions.Function1 {
    public final DataCallback callback;

    public PageLoadAction(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback always gets an answer. It receives false when the result is not a GraphCallResult.Success,
     * has no data or no page, or when handing the page on throws.
     */
    @Override
    public final Object invoke(Object obj) {
        DataCallback callback = this.callback;
        GraphCallResult result = (GraphCallResult) obj;
        if (result instanceof GraphCallResult.Success) {
            GraphCallResult.Success success = (GraphCallResult.Success) result;
            AbstractResponse data = success.response.data;
            if (data != null && ((Storefront.QueryRoot) data).get("page") != null) {
                Page page = ProductMapper.toPage(
                        (Storefront.Page) ((Storefront.QueryRoot) success.response.data).get("page"), false);
                PageReadyCallback pageCallback = new PageReadyCallback(callback);
                try {
                    // With translation enabled, the page goes through TranslationRequests first;
                    // otherwise it is posted to the main thread directly.
                    if (WeglotTranslator.isEnabled()) {
                        TranslationRequests.translatePage(page, new MainThreadPageCallback(pageCallback, page));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new MainThreadTask(page, pageCallback));
                    }
                } catch (Exception e) {
                    // Failure goes through pageCallback, the same object that would have delivered
                    // the page.
                    pageCallback.deliver(false);
                }
            } else {
                callback.deliver(false);
            }
        } else {
            callback.deliver(false);
        }

        return kotlin.Unit.INSTANCE;
    }
}
