/*
 * Runs the app start against a local backend server and checks where the resulting home screens
 * lead. It covers a deep-linked product or collection, each side-menu entry and group, each
 * tab-bar tab and its child dialog, the currency and language choosers, a page link, quick add,
 * and the login-first start when guest mode is off. setUp points the service URLs and the API
 * client at the server and builds a bare host activity. enter() runs the start from that host and
 * returns the home intent it launched, and each test adjusts that intent and feeds it to the home
 * activity it builds. The Realm store persists between tests, so some tests put back what they
 * change.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.google.gson.Gson;

import app.checkout.ProductRepository;
import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;
import v7.Integration;
import v7.RealmMap;
import model.Product;
import models.MenuItem;

import com.belrito.base.activity.CommonNotificationActivity;
import com.belrito.base.activity.SplashActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The home screens as the start opens them: deep links, the menu's entries, groups, the tab bar and the currency. */
@RunWith(RobolectricTestRunner.class)
public class HomeRoutesTest {
    /**
     * Started before each test and stopped in tearDown; the language test reads its request log.
     */
    private BackendServer backend;
    /**
     * A plain activity that runs the start, so the activity the start launches can be read from
     * its shadow.
     */
    private Activity host;
    /**
     * Set only by the currency test, to the Realm-managed copy, so tearDown can delete the stored
     * row; in every other test it stays null and tearDown skips the cleanup.
     */
    private Integration multiCurrency;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Both the service URL table and the application's API client are repointed, so requests
        // made through either reach this server.
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
        if (multiCurrency != null) { // the store outlives the test: no chosen currency or regions for the next
            // Realm only allows deleting a managed object inside a write transaction.
            Realm.getDefaultInstance().beginTransaction();
            multiCurrency.deleteFromRealm();
            Realm.getDefaultInstance().commitTransaction();
            models.FeatureFlags.setCurrencyCode(null);
        }
    }

    /**
     * Runs AppStartTest.enterBehindTheCheck from host and returns the first activity the start
     * launched, taking it off the shadow's queue. The launch may come later, so up to four rounds
     * of waiting are allowed. If nothing was started, the result is null and the caller's next use
     * of it fails.
     */
    private Intent enter() throws Exception {
        AppStartTest.enterBehindTheCheck(host);
        // peekNextStartedActivity leaves the intent queued, so the final getNextStartedActivity
        // still returns it.
        for (int i = 0; i < 4 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            AppStartTest.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null); // a slow machine
        }
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Waits until the container holds any fragment and returns it; it does not wait for a
     * particular class, so a fragment still shown from an earlier step satisfies it.
     */
    private static Fragment shown(androidx.fragment.app.FragmentActivity screen, int container) throws Exception {
        AppStartTest.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(container) != null);
        return screen.getSupportFragmentManager().findFragmentById(container);
    }

    /** The product card at position, once the list's products (not its loading placeholders) are shown. */
    private static RecyclerView.ViewHolder card(Theme7CategoryFragment list, int position) throws Exception {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // also keeps the wait going.
        AppStartTest.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(position)
                instanceof com.belrito.theme7.adapter.Theme7ItemListAdapter.ItemListHolder);
        return list.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aTabBarShopOpensTheTabBarHomeWhichOpensTheLinkedProduct() throws Exception {
        // Unchanged, the start leads to the tab-bar home, and its intent still carries the
        // productId link that the other tests remove.
        Intent home = enter();
        assertEquals(Theme7MainTabbarActivity.class.getName(), home.getComponent().getClassName());

        Theme7MainTabbarActivity screen = Robolectric.buildActivity(Theme7MainTabbarActivity.class, home).setup().get();

        assertTrue(shown(screen, R.id.tabContent) instanceof CommonShowcaseFragment);
        // The tab bar holds one child view per entry in menuItems.
        assertEquals(screen.menuItems.size(), screen.tabBar.getChildCount());
        // The product page is started after the screen is set up, so the test waits for a started
        // activity before reading its intent.
        AppStartTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppUtils.getActivityClass("productDetail", true).getName(), product.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1001", product.getStringExtra("productId"));

        // Each tab is clicked in turn. For a tab whose menu item has children, the click shows an
        // AlertDialog listing them. The inner loop checks the count, picks child j and clicks the
        // tab again to reopen the dialog for the next child. Tabs without children skip the inner
        // loop.
        for (int i = 0; i < screen.tabBar.getChildCount(); i++) {
            screen.tabBar.getChildAt(i).performClick();
            // Idling the main looper runs the tasks the click posted before the dialog is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int j = 0; j < screen.menuItems.get(i).getChildren().size(); j++) { // "More" and groups list their entries
                android.app.AlertDialog more = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(screen.menuItems.get(i).getChildren().size(), more.getListView().getCount());
                shadowOf(more).clickOnItem(j);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                screen.tabBar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void aCollectionLinkOpensItsList() throws Exception {
        Intent home = enter();
        // The product link is replaced by a collection handle, so only the collection route
        // applies.
        home.removeExtra("productId");
        home.putExtra("collectionHandle", "winter");

        Theme7MainActivity screen = Robolectric.buildActivity(Theme7MainActivity.class, home).setup().get();

        // Only the handle winter is given, so the categoryId in the started list must have been
        // looked up for it; 302 is the id expected for that handle.
        AppStartTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.belrito.base.activity.CommonCategoryActivity", list.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/302", list.getStringExtra("categoryId"));
    }

    @Test
    public void eachSideMenuEntryOpensItsScreenAndAGroupShowsItsChildren() throws Exception {
        Intent home = enter();
        home.removeExtra("productId");
        Theme7MainActivity screen = Robolectric.buildActivity(Theme7MainActivity.class, home).setup().get();
        ListView menu = screen.menuList;

        // The adapter's items are MenuItems, each selected in order and checked by its type; types
        // with no branch below are only selected.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            String type = ((MenuItem) menu.getAdapter().getItem(i)).getType();
            screen.selectItem(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The content is only checked in the fragment branches; for BASKET and NOTIFICATION
            // its value is unused and the started activity is checked instead.
            Fragment content = shown(screen, R.id.mainContent);
            if ("SHOWCASE".equals(type)) {
                assertTrue(content instanceof CommonShowcaseFragment);
            } else if ("ALL_COLLECTION".equals(type)) {
                assertTrue(content instanceof AllCollectionType2Fragment);
                // See-all starts the category activity, which is then built from that intent; its
                // list must come from ALL_PRODUCT and must fill with products.
                content.getView().findViewById(R.id.seeAllTv).performClick();
                Intent all = shadowOf(screen).getNextStartedActivity();
                Theme7CategoryFragment list = (Theme7CategoryFragment) shown(
                        Robolectric.buildActivity(CommonCategoryActivity.class, all).setup().get(), R.id.categoryContent);
                // products is filled after a load, so the wait ends once it is non-null and
                // non-empty.
                AppStartTest.waitFor(() -> list.products != null && !list.products.isEmpty());
                assertEquals("ALL_PRODUCT", list.from);
                assertTrue(list.products.size() > 0);
            } else if ("PAGE".equals(type)) {
                assertTrue(content instanceof CommonPageFragment);
            } else if ("BASKET".equals(type)) {
                assertEquals(AppUtils.getActivityClass("basket", true).getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            } else if ("NOTIFICATION".equals(type)) {
                assertEquals(CommonNotificationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            } else if ("GROUP".equals(type)) {
                // A fresh row view is built from the adapter because the group's child rows live
                // inside that row; the group must already be expanded with its two children.
                View row = menu.getAdapter().getView(i, null, menu);
                ViewGroup children = row.findViewById(R.id.collapseMenuLy);
                assertEquals(View.VISIBLE, children.getVisibility());
                assertEquals(2, children.getChildCount());
                assertEquals("Shoes", ((TextView) children.getChildAt(0).findViewById(R.id.child_menu_item_tv)).getText().toString());
                // Clicking the first child shows that collection's list in the main content, keyed
                // by its categoryId argument.
                children.getChildAt(0).performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                assertTrue(shown(screen, R.id.mainContent) instanceof Theme7CategoryFragment);
                assertEquals("gid://shopify/Collection/2001", shown(screen, R.id.mainContent).getArguments().getString("categoryId"));
            }
        }
    }

    @Test
    public void aChosenCurrencyShowsConvertedPricesOnTheHomeList() throws Exception {
        // Stores a multi-currency Integration whose currency_regions entry maps EUR to the country
        // code FR; the value is a JSON array held inside a JSON string, hence the double escaping.
        multiCurrency = new Integration();
        multiCurrency.setId("shopneymc");
        RealmList<RealmMap> config = new RealmList<>();
        config.add(new Gson().fromJson("{\"key\": \"currency_regions\", \"value\":"
                + " \"[{\\\"currencyCode\\\": \\\"EUR\\\", \\\"countries\\\": [{\\\"code\\\": \\\"FR\\\"}]}]\"}", RealmMap.class));
        multiCurrency.setConfig(config);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The managed copy replaces the local object so that tearDown deletes the stored row.
        multiCurrency = realm.copyToRealmOrUpdate(multiCurrency);
        realm.commitTransaction();
        Intent home = enter();
        home.removeExtra("productId");
        Theme7MainTabbarActivity screen = Robolectric.buildActivity(Theme7MainTabbarActivity.class, home).setup().get();
        TextView label = screen.findViewById(R.id.currencyTv);
        // Before any choice, the label shows USD.
        assertTrue(label.getText().toString().contains("USD"));

        label.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        CommonChooseCurrencyActivity choose = Robolectric.buildActivity(CommonChooseCurrencyActivity.class, chooser).setup().get();
        ListView currencies = choose.findViewById(R.id.currencyList);
        assertEquals(2, currencies.getAdapter().getCount());
        // Row 1 of the two is picked; performItemClick takes the view, the position and the id.
        currencies.performItemClick(null, 1, 1);
        // Robolectric does not carry a result from one separately built activity to another, so
        // the screen is handed RESULT_OK for the chooser intent by hand.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        // Each poll advances the main looper by 100 ms so delayed main-thread work can run; the
        // assertion after repeats the check with the label text as its message.
        AppStartTest.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return label.getText().toString().contains("EUR");
        });
        assertTrue(label.getText().toString(), label.getText().toString().contains("EUR"));

        MenuItem shoes = realm.where(MenuItem.class).equalTo("id", "m71").findFirst();
        // Opens the stored menu item m71 as a tab directly, and its content must be a
        // Theme7CategoryFragment.
        screen.showTab(shoes);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Theme7CategoryFragment list = (Theme7CategoryFragment) shown(screen, R.id.tabContent);
        RecyclerView.ViewHolder row = card(list, 0);
        Product first = ProductRepository.findProductById(realm, list.products.get(0).getId());
        String price = ((TextView) row.itemView.findViewById(R.id.priceTv)).getText().toString();
        // The expected price uses this stored rate. A min price of 89.00 gives 89.00 × 0.92 =
        // 81.88, so the text must begin with "81.88 EUR". Locale.US keeps the decimal point
        // whatever the device locale is.
        float rate = BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f);
        assertEquals(0.92f, rate, 1e-6f);
        assertTrue(price, price.startsWith(String.format(Locale.US, "%.2f EUR", AppUtils.parseDouble(first.getMinPrice()) * rate)));
    }

    @Test
    public void aChosenLanguageLoadsTheServedDataAgainInItAndTheHomeReadsIt() throws Exception {
        Intent home = enter();
        home.removeExtra("productId");
        // With en at index 0 and fr at 1, row 1 of the chooser is French.
        BelritoApplication.instance.languages = java.util.Arrays.asList("en", "fr"); // as the start keeps the shop's languages
        Theme7MainActivity screen = Robolectric.buildActivity(Theme7MainActivity.class, home).setup().get();

        screen.findViewById(R.id.languageTv).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        CommonChooseLanguageAndCurrencyActivity choose = Robolectric.buildActivity(CommonChooseLanguageAndCurrencyActivity.class, chooser).setup().get();
        ListView languages = choose.findViewById(R.id.languageList);
        assertEquals("Français", ((TextView) languages.getAdapter().getView(1, null, languages)).getText().toString());
        languages.performItemClick(null, 1, 1);
        // Once the chooser's result is handed over, the screen must restart the app at the splash
        // screen.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);

        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, start).setup(); // ends at the licence alert
        // The splash run must show the disabled-application alert, so the test waits until that
        // dialog is showing.
        AppStartTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(screen.getString(R.string.application_alert_message_disable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The request log, printed on failure, shows that the initial data was requested again in
        // French.
        assertTrue(backend.requests().toString(), backend.requests().contains("/api/applicationConfig/initialData?lang=fr"));

        // A second start from the same host now reads the French data, so the first tab's label is
        // the French home title.
        Theme7MainTabbarActivity french = Robolectric.buildActivity(Theme7MainTabbarActivity.class, enter()).setup().get();
        assertEquals("Accueil", ((TextView) french.tabBar.getChildAt(0)).getText().toString());
    }

    @Test
    public void aPageLinkShowsThePageFetchedByItsHandleOnTheTabBarHome() throws Exception {
        Intent home = enter();
        home.removeExtra("productId");
        // Only the page handle is given; with every stored page deleted, the page text can only
        // come from a fetch by that handle.
        home.putExtra("page", "shipping");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The results are copied into a list first, so deleting does not change the live
        // collection being iterated.
        for (app.model.Page page : new java.util.ArrayList<>(realm.where(app.model.Page.class).findAll())) {
            page.deleteFromRealm(); // the start stores no pages
        }
        realm.commitTransaction();

        Theme7MainTabbarActivity screen = Robolectric.buildActivity(Theme7MainTabbarActivity.class, home).setup().get();

        // Waits for both the page fragment and its loaded HTML; String.valueOf turns a null data
        // field into the text "null", which does not match.
        AppStartTest.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.tabContent) instanceof CommonPageFragment
                && String.valueOf(shadowOf(((CommonPageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.tabContent)).webView)
                        .getLastLoadDataWithBaseURL().data).contains("ship"));
        CommonPageFragment page = (CommonPageFragment) shown(screen, R.id.tabContent);
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("We ship within 2 days."));
    }

    @Test
    public void quickAddShowsTheVariantsAndPutsTheChosenOneInTheCart() throws Exception {
        Intent home = enter();
        home.removeExtra("productId");
        Theme7MainActivity screen = Robolectric.buildActivity(Theme7MainActivity.class, home).setup().get();
        Theme7CategoryFragment list = (Theme7CategoryFragment) shown(screen, R.id.mainContent);
        // A bound first card means the products have loaded, so the search below can read them.
        card(list, 0);
        int index = 0;
        // Picks the first product with at least two variants, because row 1 of the variant list is
        // chosen below; if no product has two, the index runs past the list and the test fails.
        while (list.products.get(index).getVariants().size() < 2) {
            index++;
        }
        // Scrolling lays the row out so that card can find its holder.
        list.recyclerView.scrollToPosition(index);
        int row = index;

        card(list, row).itemView.findViewById(R.id.quickAddToCartTv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The quick-add sheet is found by the tag quickAdd and must list one row per variant.
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) screen.getSupportFragmentManager().findFragmentByTag("quickAdd");
        ListView variants = sheet.getView().findViewById(R.id.quickAddVariantList);
        assertEquals(list.products.get(row).getVariants().size(), variants.getAdapter().getCount());
        // Choosing row 1 adds one of the second variant; the cart maps variant id to quantity.
        variants.performItemClick(null, 1, 1);

        assertEquals(Integer.valueOf(1), BelritoApplication.instance.getCartItems().get(list.products.get(row).getVariants().get(1).getId()));
    }

    @Test
    public void aShopWithoutGuestModeOpensLoginFirst() throws Exception {
        // With no stored customer and guest mode off, entering must open login before any home
        // screen.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (models.Customer customer : new java.util.ArrayList<>(realm.where(models.Customer.class).findAll())) {
            customer.deleteFromRealm(); // nobody signed in
        }
        models.AppConfig config = new models.AppConfig();
        config.setGuestMode(false); // as handleInitialData stores the served guestMode
        models.AppConfig stored = realm.copyToRealmOrUpdate(config);
        realm.commitTransaction();
        // Only the context and the shop name are given; every other argument is null or false.
        app.handlers.AppStartManager manager = new app.handlers.AppStartManager(host, "demo-shop", null, null, null, null,
                false, false, false, null, null, null, null, null, false, false, null);

        manager.enterApp();

        assertEquals(AppUtils.getActivityClass("login", false).getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        realm.beginTransaction();
        stored.setGuestMode(true); // the store outlives the test
        realm.commitTransaction();
    }
}
