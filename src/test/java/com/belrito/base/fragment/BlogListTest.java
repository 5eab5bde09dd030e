/*
 * Follows the blog screen from list to article to browser. Shop settings with a checkout domain
 * are stored first, then CommonBlogFragment is attached to a bare FragmentActivity and loads the
 * shop's blogs. Clicking the first blog starts CommonBlogActivity with its name, whose list holds
 * three articles; the second article opens in BlogArticleDetailActivity, whose browser button
 * starts a view of the article's page on the checkout domain.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.belrito.base.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;

import app.handlers.AppStartTest;
import app.model.Blog;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side menu's blog screen: the shop's blogs from the Storefront stand-in; a blog opens with its articles. */
@RunWith(RobolectricTestRunner.class)
public class BlogListTest {

    @Test
    public void aBlogOpensWithItsArticlesAndAnArticleOpensInTheBrowser() throws Exception {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonBlogFragment blogs = new CommonBlogFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blogs).commitNow();
        // Waits for items and for loading to end, so the first entry is final when read.
        AppStartTest.waitFor(() -> blogs.adapter.getItemCount() > 0 && !blogs.isLoading);
        assertEquals("News", ((Blog) blogs.blogList.get(0)).getTitle());

        // measure(0, 0) is an unspecified measure; the layout at 480 by 800 creates the row views
        // so a view holder exists at position 0.
        blogs.recyclerView.measure(0, 0);
        blogs.recyclerView.layout(0, 0, 480, 800);
        blogs.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Polls with peek, which leaves the intent in place for getNextStartedActivity on the next
        // line.
        AppStartTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("News", opened.getStringExtra("blogName"));
        CommonBlogActivity blog = Robolectric.buildActivity(CommonBlogActivity.class, opened).setup().get();
        ListView articles = blog.findViewById(R.id.blogArticleList);
        // The News blog lists three articles; position 1 below is the second.
        assertEquals(3, articles.getAdapter().getCount());

        // A null view and id 0 are passed; the item click listener receives position 1.
        articles.performItemClick(null, 1, 0);
        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class,
                shadowOf(blog).getNextStartedActivity()).setup().get();
        assertEquals("Caring for wool", article.article.getTitle());
        article.findViewById(R.id.articleBrowserBtn).performClick();
        // The address uses the checkout domain stored at the start of the test.
        assertEquals("https://harbour-outfitters.myshopify.com/blogs/news/caring-for-wool",
                shadowOf(article).getNextStartedActivity().getDataString());
    }
}
