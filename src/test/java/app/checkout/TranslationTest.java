/*
 * Runs product saves, product links and the blog screen against a local BackendServer, with
 * translation switched on in the stored settings and fr-FR as the default locale in the app
 * preferences. It checks that stored or shown titles come back in French. Before each test a new
 * server is started, every service URL is pointed at it, and the Realm store is emptied. Results
 * arrive asynchronously, so each test polls the main looper until its result shows up.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;

import app.handlers.AppStartTest;
import app.model.Blog;
import app.net.ServiceUrls;
import com.belrito.base.fragment.CommonBlogFragment;
import backendstub.BackendServer;
import helpers.DbHelper;
import io.realm.Realm;
import model.Product;
import models.Settings;
import models.ShopSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Product texts go to the translation service that the stored settings switch on, into the app's language. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Points every service URL at this test's server.
        ServiceUrls.pointAllAt(backend.baseUrl());
        Realm.getDefaultInstance().beginTransaction(); // each test starts from an empty store
        Realm.getDefaultInstance().deleteAll();
        Realm.getDefaultInstance().commitTransaction();
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's setUp can start its own.
        backend.stop();
    }

    @Test
    public void weglotTranslatesTheProductsIntoTheSelectedLanguageBeforeTheyAreStored() throws Exception {
        Settings settings = new Settings();
        settings.defaultLanguage = "en";
        settings.weglotEnabled = true;
        DbHelper.saveSettings(settings);
        Realm.getDefaultInstance().beginTransaction(); // the shop's Weglot key, as the start stores it
        // Gson builds the Integration from JSON, with config parsed into a list of RealmMap rows;
        // copyToRealmOrUpdate then stores it under its id.
        Realm.getDefaultInstance().copyToRealmOrUpdate(new com.google.gson.Gson().fromJson(
                "{\"id\": \"weglot\", \"config\": [{\"key\": \"api_key\", \"value\": \"wg_demo_key\"}]}", v7.Integration.class));
        Realm.getDefaultInstance().commitTransaction();
        // The stored fr-FR locale is the language the titles are translated into; commit writes it
        // synchronously, so the save below already sees it.
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", "fr-FR").commit();
        Product product = new Product();
        product.setId("gid://shopify/Product/1001");
        product.setTitle("Running shoe");

        List<Object> delivered = new ArrayList<>();
        // The callback receives the saved list in data[0]; the loop polls up to 200 times, 25 ms
        // apart, about five seconds in all, until it arrives.
        ProductRepository.saveProducts(new ArrayList<>(List.of(product)), (ok, data) -> delivered.add(data[0]));
        for (int i = 0; i < 200 && delivered.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // Both the delivered product and the one read back from Realm must carry the French title,
        // which shows that translation runs before storing.
        assertEquals("Chaussure de course", ((Product) ((List<?>) delivered.get(0)).get(0)).getTitle());
        assertEquals("Chaussure de course",
                ProductRepository.findProductById(Realm.getDefaultInstance(), "gid://shopify/Product/1001").getTitle());
    }

    /**
     * Shared setup for the link and blog tests: the same settings, locale and integration as
     * above, plus the shop's checkout domain, written in one transaction.
     */
    private static void weglotIntoFrench() {
        Settings settings = new Settings();
        settings.defaultLanguage = "en";
        settings.weglotEnabled = true;
        DbHelper.saveSettings(settings);
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", "fr-FR").commit();
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.copyToRealmOrUpdate(new com.google.gson.Gson().fromJson( // the shop's Weglot key, as the start stores it
                "{\"id\": \"weglot\", \"config\": [{\"key\": \"api_key\", \"value\": \"wg_demo_key\"}]}", v7.Integration.class));
        realm.commitTransaction();
    }

    @Test
    public void aProductOpenedByLinkIsTranslatedBeforeItsScreenOpens() throws Exception {
        weglotIntoFrench();
        openRainJacketByLinkAndSeeItTranslated();
    }

    @Test
    public void withLangShopOnAProductOpenedByLinkIsTranslatedThere() throws Exception {
        weglotIntoFrench();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The settings row read here is changed inside the open transaction, so the commit below
        // saves both flags.
        ProductRepository.getSettings(realm).weglotEnabled = false; // LangShop alone, answering in its own form
        ProductRepository.getSettings(realm).langShopEnabled = true;
        realm.commitTransaction();
        openRainJacketByLinkAndSeeItTranslated();
    }

    /**
     * Opens the rain-jacket handle through LoyaltyNavigator.openProduct from a bare host activity,
     * then checks the started screen's product id and the title stored under that id.
     */
    private static void openRainJacketByLinkAndSeeItTranslated() throws Exception {
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();

        LoyaltyNavigator.openProduct(web, "rain-jacket", "https://harbour-outfitters.myshopify.com/products/rain-jacket",
                new ArrayList<>(), null, false);
        // Up to four waits of about five seconds each, so the product screen has some twenty
        // seconds to start.
        for (int i = 0; i < 4 && shadowOf(web).peekNextStartedActivity() == null; i++) { // the first translation request takes a while
            AppStartTest.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        }

        assertEquals("gid://shopify/Product/1003", shadowOf(web).getNextStartedActivity().getStringExtra("productId"));
        assertEquals("Veste de pluie",
                ProductRepository.findProductById(Realm.getDefaultInstance(), "gid://shopify/Product/1003").getTitle());
    }

    @Test
    public void theBlogScreenShowsItsPageTranslated() throws Exception {
        weglotIntoFrench();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonBlogFragment blogs = new CommonBlogFragment();
        // commitNow attaches the fragment at once, so its adapter and blogList exist when the loop
        // begins polling them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blogs).commitNow();
        for (int i = 0; i < 4 && blogs.adapter.getItemCount() == 0; i++) { // the first translation request takes a while
            AppStartTest.waitFor(() -> blogs.adapter.getItemCount() > 0);
        }

        assertEquals("Actualités", ((Blog) blogs.blogList.get(0)).getTitle());
    }
}
