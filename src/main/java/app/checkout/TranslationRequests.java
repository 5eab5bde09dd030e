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
     * isLangShopEnabled is checked before isWeglotEnabled. When it is on, or neither flag is on,
     * origCallback gets false with no args and must be a ProductsCallback.
     */
    public static void translateProducts(final List<Product> list, ResultCallback origCallback) {
        final List products = list;
        if (FeatureFlags.isLangShopEnabled()) {
            Object[] articles = new Object[0];
            ((ProductRepository.ProductsCallback) origCallback).deliver(false, articles);
        } else if (FeatureFlags.isWeglotEnabled()) {
            final ArrayList<TranslationItem> items = new ArrayList<>();
            // Each product's texts carry its list position i so the response can be mapped back.
            // An empty list still sends a request with no items.
            for (int i = 0; i < products.size(); i++) {
                items.addAll(WeglotTranslator.buildProductTexts((Product) products.get(i), i));
            }
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new ItemsPostCallback(items, products, origCallback)
            );
        } else {
            Object[] articles = new Object[0];
            ((ProductRepository.ProductsCallback) origCallback).deliver(false, articles);
        }
    }

    /**
     * Collections are the only type that sends a request when isLangShopEnabled is on. If
     * categoryDtos is empty, or neither flag is on, origCallback must be a CollectionsCallback and
     * gets false.
     */
    public static void translateCollections(final List<Category> list, ResultCallback origCallback) {
        final List cats = list;
        if (FeatureFlags.isLangShopEnabled()) {
            // This is taken before matching and passed to TranslationCallback together with rcats
            // and the full list.
            final long startDate = System.currentTimeMillis();
            List<CategoryDto> collections = BelritoApplication.instance.categoryDtos;
            if (collections != null && collections.size() > 0) {
                // keep only the categories that have a matching remote category
                final ArrayList<Category> rcats = new ArrayList<>();
                for (Category col : list) {
                    for (CategoryDto shopify : BelritoApplication.instance.categoryDtos) {
                        // A category is kept when some entry has a non-empty handle and its
                        // normalized id equals the category's normalized id. The break adds each
                        // category at most once.
                        if (shopify.getHandle() != null && !TextUtils.isEmpty(shopify.getHandle().toString()) && AppUtils.normalizeId(shopify.getId()).equals(AppUtils.normalizeId(col.getId()))) {
                            rcats.add(col);
                            break;
                        }
                    }
                }

                final ArrayList<TranslationItem> items = WeglotTranslator.buildCollectionTexts(rcats);

                WeglotTranslator.sendTranslationRequest(
                    ServiceUrls.langShop + "/translate", items,
                    new TranslationCallback(items, rcats, cats, startDate, origCallback)
                );

            } else {
                Object[] articles = new Object[0];
                ((ProductRepository.CollectionsCallback) origCallback).deliver(false, articles);
            }
        } else if (FeatureFlags.isWeglotEnabled()) {
            // This path translates the whole list, not only the matched categories.
            final ArrayList<TranslationItem> items = WeglotTranslator.buildCollectionTexts(cats);
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new CollectionTranslateCallback(items, cats, origCallback)
            );
        } else {
            Object[] articles = new Object[0];
            ((ProductRepository.CollectionsCallback) origCallback).deliver(false, articles);
        }
    }

    public static void translateBlogs(final List<Blog> list, ResultCallback origCallback) {
        final List blogs = list;
        if (FeatureFlags.isLangShopEnabled()) {
            Object[] articles = new Object[0];
            ((ProductRepository.BlogsCallback) origCallback).deliver(false, articles);
        } else if (FeatureFlags.isWeglotEnabled()) {
            final ArrayList<TranslationItem> items = new ArrayList<>();
            // i is the blog's position in list, and BlogTranslateCallback uses it with list.get,
            // so blogs must keep this order.
            for (int i = 0; i < blogs.size(); i++) {

                Blog blog = (Blog) blogs.get(i);
                ArrayList<TranslationItem> blogItems = new ArrayList<>();

                // Empty names and descriptions produce no item, so a blog contributes zero, one or
                // two items.
                if (!TextUtils.isEmpty(blog.getTitle())) {
                    TranslationItem txt = new TranslationItem();
                    txt.index = i;
                    txt.key = "keyName";
                    txt.type = "blog";
                    txt.text = blog.getTitle();
                    blogItems.add(txt);
                }

                if (!TextUtils.isEmpty(blog.getDescription())) {
                    TranslationItem txt = new TranslationItem();
                    txt.index = i;
                    txt.key = "keyDesc";
                    txt.type = "blog";
                    txt.text = blog.getDescription();
                    blogItems.add(txt);
                }
                items.addAll(blogItems);
            }
            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new BlogTranslateCallback(items, blogs, origCallback)
            );
        } else {
            Object[] articles = new Object[0];
            ((ProductRepository.BlogsCallback) origCallback).deliver(false, articles);
        }
    }

    /**
     * In the isLangShopEnabled and disabled paths origCallback is cast to MainThreadPageCallback,
     * so any other callback type throws ClassCastException there.
     */
    public static void translatePage(final Page page, ResultCallback origCallback) {
        if (FeatureFlags.isLangShopEnabled()) {
            Object[] articles = new Object[0];
            ((MainThreadPageCallback) origCallback).deliver(false, articles);
        } else if (FeatureFlags.isWeglotEnabled()) {

            ArrayList<TranslationItem> items = new ArrayList<>();

            if (!TextUtils.isEmpty(page.getTitle())) {
                TranslationItem txt = new TranslationItem();
                // index is always 0 for a page, and PageTranslateCallback does not read it.
                txt.index = 0;
                txt.key = "keyName";
                txt.type = "page";
                txt.text = page.getTitle();
                items.add(txt);
            }
            if (!TextUtils.isEmpty(page.getDescription())) {
                TranslationItem txt = new TranslationItem();
                txt.index = 0;
                txt.key = "keyDesc";
                txt.type = "page";
                txt.text = page.getDescription();
                items.add(txt);
            }

            WeglotTranslator.sendWeglotRequest(
                WeglotTranslator.getTranslateUrl(), items, new PageTranslateCallback(items, page, origCallback)
            );
        } else {
            Object[] articles = new Object[0];
            ((MainThreadPageCallback) origCallback).deliver(false, articles);
        }
    }
}
