package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.util.AppUtils;

import app.handlers.AppStartTest;
import io.realm.Realm;
import models.ShopSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link to a blog article, as the web screens hand it on, opens the article from the Storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlogLinkTest {

    @Test
    public void anArticleLinkOpensTheArticleWithItsContent() throws Exception {
        Activity host = openLink("https://harbour-outfitters.myshopify.com/blogs/news/summer-collection", false);
        AppStartTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        BlogArticleDetailActivity screen = Robolectric.buildActivity(BlogArticleDetailActivity.class, opened).setup().get();

        assertEquals("The summer collection is here", ((TextView) screen.findViewById(R.id.articleTitle)).getText().toString());
        String shown = shadowOf((WebView) screen.findViewById(R.id.articleContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Linen, cotton and canvas"));
    }

    @Test
    public void aBlogLinkOpensTheBlogWithItsArticles() throws Exception {
        Activity host = openLink("https://harbour-outfitters.myshopify.com/blogs/news", false);
        AppStartTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        CommonBlogActivity screen = Robolectric.buildActivity(CommonBlogActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("News", ((TextView) screen.findViewById(R.id.blogTitle)).getText().toString());
        assertEquals(3, ((android.widget.ListView) screen.findViewById(R.id.blogArticleList)).getAdapter().getCount());
    }

    /** The shop's Lookbook blog has no articles yet: with none stored, its link closes the loading dialog and opens nothing. */
    @Test
    public void aLinkToABlogWithoutArticlesClosesItsLoadingAndOpensNothing() throws Exception {
        Activity host = openLink("https://harbour-outfitters.myshopify.com/blogs/lookbook", true); // no articles stored by another test
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        AppStartTest.waitFor(() -> !loading.isShowing());

        assertFalse(loading.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Hands the link on from a screen of the shop, as the web screens do; emptyStore first forgets what other tests stored. */
    private static Activity openLink(String link, boolean emptyStore) {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        if (emptyStore) {
            realm.deleteAll();
        }
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.openBlogUrl(Uri.parse(link), host, false);
        return host;
    }
}
