/*
 * Drives CommonWebCheckoutActivity under Robolectric through three cases. A checkout created from
 * a cart line is loaded and a visit to its thank-you page is taken as the placed order; a shop
 * product link opens the product screen; a link with a non-web scheme is handed to another app.
 * setUp stores the shop with DOMAIN as its checkout domain before every test. The web view
 * client's callbacks are called directly with hand-built requests, and asynchronous work is
 * awaited by polling the main looper.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import helpers.DbHelper;
import io.realm.Realm;
import models.Settings;
import models.ShopSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.handlers.ShopifyApi;
import storefront.StorefrontServer;

/** The web checkout of the current checkout: the thank-you page is seen as the order being placed. */
@RunWith(RobolectricTestRunner.class)
public class WebCheckoutTest {
    /**
     * The checkout domain stored in setUp and used as the host of the product link.
     */
    private static final String DOMAIN = "harbour-outfitters.myshopify.com";

    @Before
    public void setUp() {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain(DOMAIN);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, so about five
     * seconds in all; it returns without failing, and the assertions after it report a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void theThankYouPageReadsTheCompletedCheckoutAndOpensTheOrder() throws Exception {
        BelritoApplication app = BelritoApplication.instance;
        app.addToCart("gid://shopify/ProductVariant/2001", 1);
        boolean[] made = new boolean[1];
        // submitCartLines turns the cart into app.currentCheckout; made[0] records whether its
        // callback reported success.
        ShopifyApi.submitCartLines((ok, data) -> made[0] = ok);
        waitFor(() -> made[0]);
        String checkoutId = app.currentCheckout.getId().id;
        String webUrl = (String) app.currentCheckout.get("webUrl");

        CommonWebCheckoutActivity screen = Robolectric.buildActivity(CommonWebCheckoutActivity.class,
                new Intent(app, CommonWebCheckoutActivity.class)).setup().get();
        WebView webView = screen.webView;
        // Started without extras, the activity loads the current checkout's webUrl.
        assertEquals(webUrl, shadowOf(webView).getLastLoadedUrl());
        CheckoutWebViewClient client = (CheckoutWebViewClient) shadowOf(webView).getWebViewClient();

        // The shopper pays on the shop's web page: the Storefront completes the checkout.
        StorefrontServer.answer(DOMAIN, null, "mutation{checkoutCompleteWithCreditCardV2(checkoutId:\"" + checkoutId
                + "\",payment:{paymentAmount:{amount:\"29.90\",currencyCode:USD},idempotencyKey:\"k1\",billingAddress:{},"
                + "vaultId:\"v1\",test:true}){checkout{id}}}");
        // Starting a page at the thank-you path under webUrl is what marks the order as placed.
        client.onPageStarted(webView, webUrl + "/thank_you", null);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // The completed checkout is read back before the basket opens, so currentCheckout already
        // holds completedAt and order when these are checked.
        assertTrue(screen.isFinishing());
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonBasketActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("order", order.getStringExtra("from"));
        assertNotNull(app.currentCheckout.get("completedAt"));
        assertNotNull(app.currentCheckout.get("order"));
    }

    @Test
    public void aProductLinkInTheCheckoutOpensTheProductScreen() throws Exception {
        Settings settings = new Settings();
        settings.linkInterceptionEnabled = true;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.commitTransaction();
        // linkInterceptionEnabled in the saved settings row switches on link handling in the
        // checkout.
        DbHelper.saveSettings(settings); // the one settings row
        CommonWebCheckoutActivity screen = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        WebView webView = screen.webView;
        WebResourceRequest request = request(Uri.parse("https://" + DOMAIN + "/products/rain-jacket"));

        // True means the web view does not load the product page itself; the product screen opens
        // asynchronously, hence the wait.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(Theme7ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1003", product.getStringExtra("productId"));
    }

    /** The payment app's link of the checkout page opens that app and stays out of the web view. */
    @Test
    public void thePaymentAppsLinkOpensTheAppInsteadOfThePage() {
        CommonWebCheckoutActivity screen = Robolectric.buildActivity(CommonWebCheckoutActivity.class).setup().get();
        Uri link = Uri.parse("alipays://platformapi/startApp?appId=20000067");

        // This start is recorded synchronously, so no waiting is needed before reading it.
        assertTrue(shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView, request(link)));
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getData());
    }

    /**
     * A main-frame GET with a user gesture, no redirect and no headers, like a tap on a link.
     */
    private static WebResourceRequest request(Uri link) {
        return new WebResourceRequest() {
            public Uri getUrl() { return link; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
