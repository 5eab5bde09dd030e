/*
 * Checks that values from the initial data served by a BackendServer reach the code that reads
 * them once the start check is passed. The tests cover the language list, the chat and size-chart
 * rows of the product page, the showcase web view, delivery options, the multi-store chooser,
 * collection translation and a push's notification being marked read. Each test points every
 * service URL and the API client at the server, enters through AppStartTest.enterBehindTheCheck or
 * the splash screen, then opens a screen or calls a request helper and checks the outcome.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.util.AppUtils;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

import org.robolectric.shadows.ShadowDialog;
import theme.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import com.shopify.graphql.support.ID;

/** Values of the served initial data reach the code that reads them, from behind the start check. */
@RunWith(RobolectricTestRunner.class)
public class StartValuesTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // A new server per test, with all clients pointed at its URL.
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A bare activity built through its lifecycle, used as the starting point for entering the
     * app.
     */
    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Activity openProduct(String productId) {
        // getActivityClass returns the product screen class for "productDetail"; the cast to an
        // activity class is unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        // The id goes in the productId extra, the same extra the product intents in the search
        // tests carry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", productId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The stored Weglot key lets the start fetch the shop's languages (the stand-in refuses other keys). */
    @Test
    public void theStartFetchesTheShopsLanguagesWithTheServedWeglotKey() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        // The languages must come back as en then fr, in that order.
        assertEquals(Arrays.asList("en", "fr"), BelritoApplication.instance.languages);
    }

    /** The served chatEnabled shows the product page's chat entry. */
    @Test
    public void theChatEntryShowsWhenTheShopHasChatOn() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        // The page is opened after entering, so it reads the settings the start stored.
        Activity page = openProduct("gid://shopify/Product/1001");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.feedbackLy).getVisibility());
    }

    /** The launcher keeps the push's notification id, and the start marks that notification read. */
    @Test
    public void aStartFromAPushMarksItsNotificationRead() throws Exception {
        // Carries the extras a tapped push gives the splash screen.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("notificationId", "n1").putExtra("sendNotification", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        AppStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null); // the licence check ends that start
        // Entering again starts from the same splash activity that received the push extras.
        AppStartTest.enterBehindTheCheck(splash, true);
        AppStartTest.waitFor(() -> backend.readNotifications().contains("n1"));
        assertTrue(backend.readNotifications().contains("n1"));
    }

    /** The served size chart covers the Storefront's deck shoes: their page shows the size chart row. */
    @Test
    public void theSizeChartRowShowsForAProductTheServedChartCovers() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        boolean[] stored = {false};
        // The product is fetched and stored first; a one-element array holds the callback's flag
        // because a lambda cannot assign a local variable.
        AppStartManager.queryProductById(new ID("gid://shopify/Product/1006"), ok -> stored[0] = ok);
        AppStartTest.waitFor(() -> stored[0]);
        Activity page = openProduct("gid://shopify/Product/1006");
        // The size chart row appears only after the page loads, so the test waits for it before
        // checking.
        AppStartTest.waitFor(() -> page.findViewById(ViewIds.sizeChartLy).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.sizeChartLy).getVisibility());
    }

    /** The stored app id lets the showcase web view start a page. */
    @Test
    public void theShowcaseWebViewStartsAPage() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        String url = "https://demo-shop.example/pages/about-us";
        CommonShowcaseUrlActivity screen = Robolectric.buildActivity(CommonShowcaseUrlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonShowcaseUrlActivity.class).putExtra("url", url)).setup().get();
        // onPageStarted is called on the client the screen set, as the web view would call it when
        // it starts loading the URL.
        shadowOf(screen.webView).getWebViewClient().onPageStarted(screen.webView, url, null);
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
    }

    /** With the stored Storefront token the shop's delivery options come back for the checkout. */
    @Test
    public void deliveryOptionsComeBackForTheCheckout() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        // One unit of variant 2001 goes in the cart; submitCartLines then creates the checkout
        // that fetchDeliveryOptions works on.
        BelritoApplication.instance.addToCart("gid://shopify/ProductVariant/2001", 1);
        List<Object[]> answers = new ArrayList<>();
        // answers.get(0) holds the submit result unchecked; only the second answer is asserted.
        ShopifyApi.submitCartLines((ok, data) -> answers.add(data));
        AppStartTest.waitFor(() -> BelritoApplication.instance.currentCheckout != null);
        // The callback is reduced to a pair: the success flag and the first data item, or null
        // when data is empty.
        ShopifyApi.fetchDeliveryOptions(RuntimeEnvironment.getApplication(), (ok, data) -> answers.add(new Object[]{ok, data.length > 0 ? data[0] : null}));
        AppStartTest.waitFor(() -> answers.size() > 1);
        assertEquals(true, answers.get(1)[0]);
        // Two delivery options come back for this cart.
        assertEquals(2, ((List<?>) answers.get(1)[1]).size());
    }

    /** A multi-store shop: the start asks for a store, and the chooser lists the served stores. */
    @Test
    public void theStoreChooserListsTheServedStores() throws Exception {
        backend.stop();
        Path data = Files.createTempFile("multi-store", ".json");
        // The default data is copied with multiStore set to true by a text replace, and a new
        // server serves the copy.
        Files.write(data, new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"multiStore\": false", "\"multiStore\": true").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data, 0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts the chooser for a result, so the test peeks for it before taking the
        // intent.
        AppStartTest.waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(splash).getNextStartedActivityForResult().intent;
        CommonMultiStoreListActivity list = Robolectric.buildActivity(CommonMultiStoreListActivity.class, chooser).setup().get();
        AppStartTest.waitFor(() -> list.adapter.getCount() == 2);
        // Stores are listed in the order served, with the US store before the EU store.
        assertEquals(Arrays.asList("Demo Store US", "Demo Store EU"), Arrays.asList(list.adapter.getItem(0), list.adapter.getItem(1)));
    }

    /** With LangShop on, the collections that the platform's served categories name go to LangShop and come back translated. */
    @Test
    public void langShopTranslatesTheCollectionsThePlatformNames() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        // The managed settings object is changed inside a write transaction, which Realm requires.
        app.checkout.ProductRepository.getSettings(realm).langShopEnabled = true; // a shop with LangShop on
        realm.commitTransaction();
        // commit writes the locale synchronously, before the translation request runs.
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", "fr-FR").commit();
        models.Category summer = new models.Category();
        summer.setId("gid://shopify/Collection/301");
        summer.setTitle("Summer");
        List<Object> delivered = new ArrayList<>();
        // The category list passed is a modifiable ArrayList rather than the unmodifiable List.of.
        app.checkout.TranslationRequests.translateCollections(new ArrayList<>(List.of(summer)), (ok, data) -> delivered.add(ok));
        AppStartTest.waitFor(() -> !delivered.isEmpty());
        assertEquals(true, delivered.get(0));
        // The same category object is retitled in place, from Summer to Été.
        assertEquals("Été", summer.getTitle());
    }
}
