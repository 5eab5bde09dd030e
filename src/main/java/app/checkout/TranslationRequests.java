/*
 * Entry points that translate products, collections, blogs or a page, choosing a route from
 * feature flags. LangShop is checked before Weglot, and under LangShop only collections are sent,
 * to the LangShop translate endpoint. Under Weglot each method builds TranslationItem records
 * carrying index, key, type and text, and sends them with a callback that writes the results back.
 * In every other case the callback is told failure at once with an empty argument array. On those
 * failure paths origCallback is cast to a specific type, so callers must pass that type.
 */
package app.checkout;

import app.net.ServiceUrls;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import app.handlers.ResultCallback;
import app.translation.TranslationItem;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.model.Blog;
import models.Category;
import models.FeatureFlags;
import app.model.Page;
import model.Product;

public class TranslationRequests {

    /**
     * With both flags on, products are not translated and failure is reported at once.
     */
    public static void translateProducts(final List<Product> list, ResultCallback origCallback) {
        final List products = list;
        if (FeatureFlags.isLangShopEnabled()) {
            // origCallback must be a ProductRepository.ProductsCallback here, or the cast throws
            // ClassCastException.
            Object[] noArgs = new Object[0];
            ((ProductRepository.ProductsCallback) origCallback).deliver(false, noArgs);
        } else if (FeatureFlags.isWeglotEnabled()) {
            final ArrayList<TranslationItem> items = new ArrayList<>();
            // Each product's texts are tagged with its list position i, which later maps
            // translations back to the same element.
            for (int i = 0; i < products.size(); i++) {
                items.addAll(WeglotTranslator.buildProductTexts((Product) products.get(i), i));
            }
            // The same items list goes both to the request and to ItemsPostCallback, so the
            // response is parsed against the items that were sent.
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new ItemsPostCallback(items, products, origCallback)
            );
        } else {
            Object[] noArgs = new Object[0];
            ((ProductRepository.ProductsCallback) origCallback).deliver(false, noArgs);
        }
    }

    public static void translateCollections(final List<Category> list, ResultCallback origCallback) {
        final List categories = list;
        if (FeatureFlags.isLangShopEnabled()) {
            // This is taken before matching and passed to TranslationCallback together with matched
            // and the full list.
            final long startTime = System.currentTimeMillis();
            // Remote categories come from the application instance. When they are null or empty,
            // nothing can be matched and failure is reported.
            List<CategoryDto> remoteCategories = BelritoApplication.instance.categoryDtos;
            if (remoteCategories != null && remoteCategories.size() > 0) {
                // keep only the categories that have a matching remote category
                final ArrayList<Category> matched = new ArrayList<>();
                for (Category category : list) {
                    for (CategoryDto remote : BelritoApplication.instance.categoryDtos) {
                        // A category is kept when some entry has a non-empty handle and its
                        // normalized id equals the category's normalized id. The break adds each
                        // category at most once.
                        if (remote.getHandle() != null && !TextUtils.isEmpty(remote.getHandle().toString()) && AppUtils.normalizeId(remote.getId()).equals(AppUtils.normalizeId(category.getId()))) {
                            matched.add(category);
                            break;
                        }
                    }
                }

                // Texts are built from matched only, so categories without a remote match are
                // never sent.
                final ArrayList<TranslationItem> items = WeglotTranslator.buildCollectionTexts(matched);

                // This path sends through sendTranslationRequest to the LangShop service URL
                // rather than through the Weglot sender.
                WeglotTranslator.sendTranslationRequest(
                    ServiceUrls.langShop + "/translate", items,
                    new TranslationCallback(items, matched, categories, startTime, origCallback)
                );

            } else {
                // No request is made here, and origCallback must be a
                // ProductRepository.CollectionsCallback.
                Object[] noArgs = new Object[0];
                ((ProductRepository.CollectionsCallback) origCallback).deliver(false, noArgs);
            }
        } else if (FeatureFlags.isWeglotEnabled()) {
            // The Weglot path translates every category, with no matching step.
            final ArrayList<TranslationItem> items = WeglotTranslator.buildCollectionTexts(categories);
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new CollectionTranslateCallback(items, categories, origCallback)
            );
        } else {
            Object[] noArgs = new Object[0];
            ((ProductRepository.CollectionsCallback) origCallback).deliver(false, noArgs);
        }
    }

    public static void translateBlogs(final List<Blog> list, ResultCallback origCallback) {
        final List blogs = list;
        if (FeatureFlags.isLangShopEnabled()) {
            Object[] noArgs = new Object[0];
            ((ProductRepository.BlogsCallback) origCallback).deliver(false, noArgs);
        } else if (FeatureFlags.isWeglotEnabled()) {
            final ArrayList<TranslationItem> items = new ArrayList<>();
            // Titles and descriptions become separate items sharing index i, and empty or null
            // text is skipped. Blogs [A with title only, B with both] give items (0, keyName), (1,
            // keyName) and (1, keyDesc).
            for (int i = 0; i < blogs.size(); i++) {

                Blog blog = (Blog) blogs.get(i);
                ArrayList<TranslationItem> blogItems = new ArrayList<>();

                if (!TextUtils.isEmpty(blog.getTitle())) {
                    TranslationItem item = new TranslationItem();
                    item.index = i;
                    item.key = "keyName";
                    item.type = "blog";
                    item.text = blog.getTitle();
                    blogItems.add(item);
                }

                if (!TextUtils.isEmpty(blog.getDescription())) {
                    TranslationItem item = new TranslationItem();
                    item.index = i;
                    item.key = "keyDesc";
                    item.type = "blog";
                    item.text = blog.getDescription();
                    blogItems.add(item);
                }
                items.addAll(blogItems);
            }
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new BlogTranslateCallback(items, blogs, origCallback)
            );
        } else {
            Object[] noArgs = new Object[0];
            ((ProductRepository.BlogsCallback) origCallback).deliver(false, noArgs);
        }
    }

    public static void translatePage(final Page page, ResultCallback origCallback) {
        // On this path and the final else, origCallback must be a MainThreadPageCallback.
        if (FeatureFlags.isLangShopEnabled()) {
            Object[] noArgs = new Object[0];
            ((MainThreadPageCallback) origCallback).deliver(false, noArgs);
        } else if (FeatureFlags.isWeglotEnabled()) {

            ArrayList<TranslationItem> items = new ArrayList<>();

            if (!TextUtils.isEmpty(page.getTitle())) {
                TranslationItem item = new TranslationItem();
                // Index is always 0, because a single page is translated and PageTranslateCallback
                // matches by type and key only.
                item.index = 0;
                item.key = "keyName";
                item.type = "page";
                item.text = page.getTitle();
                items.add(item);
            }
            if (!TextUtils.isEmpty(page.getDescription())) {
                TranslationItem item = new TranslationItem();
                item.index = 0;
                item.key = "keyDesc";
                item.type = "page";
                item.text = page.getDescription();
                items.add(item);
            }

            // items is empty when the page has neither title nor description, and the request is
            // sent anyway.
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new PageTranslateCallback(items, page, origCallback)
            );
        } else {
            Object[] noArgs = new Object[0];
            ((MainThreadPageCallback) origCallback).deliver(false, noArgs);
        }
    }
}
