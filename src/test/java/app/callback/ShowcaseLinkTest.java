/*
 * Checks under Robolectric that CommonShowcaseUrlActivity, started with handleStoreLinks set,
 * intercepts a tapped product link on the shop's checkout domain and starts
 * Theme7ProductDetailActivity for the product resolved from the link's handle. The shop settings
 * and the settings row are stored first, then the activity is set up. The web view client's
 * shouldOverrideUrlLoading is then called directly with a hand-built tap request.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import app.handlers.AppStartTest;
import helpers.DbHelper;
import io.realm.Realm;
import models.Settings;
import models.ShopSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** A shop link tapped in a showcase's web page opens the app's own product screen instead of loading. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseLinkTest {

    @Test
    public void aProductLinkOpensTheProductScreenFetchedByItsHandle() throws Exception {
        // The stored checkout domain is the same host that the tapped link below uses.
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        DbHelper.saveSettings(new Settings()); // the one settings row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonShowcaseUrlActivity.class)
                .putExtra("handleStoreLinks", true);
        // setup() takes the activity through create, start and resume, so its web view and client
        // exist before the call below.
        CommonShowcaseUrlActivity screen = Robolectric.buildActivity(CommonShowcaseUrlActivity.class, intent).setup().get();

        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        boolean taken = client.shouldOverrideUrlLoading(screen.webView,
                tap("https://harbour-outfitters.myshopify.com/products/rain-jacket"));
        // The product is fetched before its screen opens, so the test polls until an activity
        // start has been recorded.
        AppStartTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // A true result from shouldOverrideUrlLoading means the web view does not load the URL
        // itself.
        assertTrue("the web view was left to load the link", taken);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.belrito.theme7.activity.Theme7ProductDetailActivity", opened.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1003", opened.getStringExtra("productId"));
    }

    /**
     * Builds a main-frame GET request with a user gesture, no redirect and no headers, as a tap on
     * a link produces.
     */
    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
