/*
 * Drives the app's search screens the way users reach them: through AppUtils.openSearch, the
 * home's Search tab and the showcase scanner, against a BackendServer that answers Storefront and
 * search-service calls. Each test writes the start's settings into Realm with storeSettings, or
 * serves edited data. It then opens the screen whose intent the host started, types queries into
 * its search view and reads the product titles the list lays out. Filters are chosen by driving
 * CommonFiltersActivity and feeding its result back to the search screen.
 */
package app.handlers;

import static app.handlers.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.DbHelper;
import io.realm.Realm;
import models.AppConfig;
import models.Settings;
import models.ShopSettings;
import models.Theme;
import v7.Integration;

/** The search screens as the menu and the scanner open them, against the Storefront and search-service stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer backend;
    /**
     * Plain activity that openSearch and the start check launch screens from; the intents it
     * starts are read back through its shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // All service URLs and the API client go to this test's own server.
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        // Realm is emptied before and after each test, so settings rows come only from
        // storeSettings or the served start.
        clearStore();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        clearStore();
        backend.stop();
    }

    private static void clearStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** The settings as the start stores them: Searchspring or the filter app on, and the "search" integration when the shop has it. */
    private static void storeSettings(boolean searchspring, boolean filterApp, boolean searchIntegration) {
        // Apart from the three switches, the values are fixed: site id demo01, 20 products a page
        // and theme7.
        Settings settings = new Settings();
        settings.searchspringEnabled = searchspring;
        settings.searchspringSiteId = "demo01";
        settings.bcFilterEnabled = filterApp;
        settings.productsPerPage = 20;
        settings.themeName = "theme7";
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        shop.setDomain("harbour-outfitters.myshopify.com");
        Theme theme = new Theme();
        theme.imageDisplayMode = "FILL";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate replaces any stored row with the same primary key, so repeated calls
        // leave one row of each kind.
        realm.copyToRealmOrUpdate(new AppConfig());
        realm.copyToRealmOrUpdate(shop);
        realm.copyToRealmOrUpdate(theme);
        // Without the "search" integration row, openSearch opens CommonSearchFilterActivity; with
        // it, openSearch opens IntegrationSearchFilterActivity, as the tests below assert.
        if (searchIntegration) {
            Integration search = new Integration();
            search.setId("search");
            realm.copyToRealmOrUpdate(search);
        }
        realm.commitTransaction();
        // Settings are saved through DbHelper after the commit, outside this transaction.
        DbHelper.saveSettings(settings); // the one settings row
    }

    /** The search screen that the app opens when the shop has the search integration (site search or the filter app). */
    private IntegrationSearchFilterActivity openSearchOf(boolean searchspring, boolean filterApp) {
        storeSettings(searchspring, filterApp, true);
        AppUtils.openSearch(host);
        // open asserts that the started intent names the expected class before building the
        // activity from it.
        return open(IntegrationSearchFilterActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the app routed to a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The product titles the screen's list shows once it has shown count of them. */
    private static List<String> titles(Activity screen, int count) throws Exception {
        List<String> titles = new ArrayList<>();
        // At most four waits, each ending once the count matches; for a count of 2, a list showing
        // 0 and then 2 titles leaves after the first wait that succeeds.
        for (int i = 0; i < 4 && shown(screen, titles) != count; i++) waitFor(() -> shown(screen, titles) == count); // the first search starts the stand-in
        return titles;
    }

    private static int shown(Activity screen, List<String> titles) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // An explicit measure and layout at 1080 by 20000 pixels gives the list room to bind a
        // child for each result, so getChildCount covers the results shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The caller's list is refilled on every call, so after the wait it holds exactly the
        // titles read last.
        titles.clear();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitleTv);
            // Children without an itemTitleTv are left out of the count.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles.size();
    }

    /** On the filter screen the intent opens, chooses value of the option and applies; returns the screen's answer. */
    private static Intent chooseFilter(Intent opened, String option, String value) throws Exception {
        CommonFiltersActivity filters = open(CommonFiltersActivity.class, opened);
        // Waits until the option is listed; its index in optionLabels is the row clicked.
        waitFor(() -> filters.optionLabels.contains(option));
        filters.optionList.performItemClick(null, filters.optionLabels.indexOf(option), 0);
        // Idling the main looper lets the values fragment for the chosen option attach before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View values = filters.getSupportFragmentManager().findFragmentById(R.id.filterContent).getView();
        ListView valueList = values.findViewById(R.id.filterValueList);
        valueList.performItemClick(null, rows(valueList).indexOf(value), 0);
        // The values fragment's apply button confirms the value; after the looper settles, the
        // apply button the activity finds by the same id ends the screen with its result.
        values.findViewById(R.id.applyFilterBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filters.findViewById(R.id.applyFilterBtn).performClick();
        // RESULT_OK and this result intent are what the search screens receive in the tests.
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        return shadowOf(filters).getResultIntent();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A hidden list counts as empty, so waits on rows end only once suggestions are visible;
        // items are compared by their String.valueOf text.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) rows.add(String.valueOf(list.getAdapter().getItem(i)));
        return rows;
    }

    /** The screen that the Search tab of the served home opens, behind the start check. */
    private Intent searchOfTheHome() throws Exception {
        // enterBehindTheCheck starts the home from host, and that intent is reused to build the
        // tab activity directly.
        AppStartTest.enterBehindTheCheck(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        intent.removeExtra("productId"); // the home alone, not the product the start links to
        Theme7MainTabbarActivity home = Robolectric.buildActivity(Theme7MainTabbarActivity.class, intent).setup().get();
        for (int i = 0; i < home.menuItems.size(); i++) {
            // Tab bar children are taken to follow the order of menuItems, so the SEARCH item's
            // index picks its tab.
            if ("SEARCH".equals(home.menuItems.get(i).getType())) home.tabBar.getChildAt(i).performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps the product card at position of the screen's list; returns the product screen that it opens. */
    private static Intent tap(Activity screen, int position) throws Exception {
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position).performClick();
        // Peeking does not consume the started intent, so the next line can still take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent product = shadowOf(screen).getNextStartedActivity();
        // The intent must name the class getActivityClass gives for "productDetail".
        assertEquals(AppUtils.getActivityClass("productDetail", true).getName(), product.getComponent().getClassName());
        return product;
    }

    /** The served shop has the "search" integration row but neither search service: the home searches the Storefront. */
    @Test
    public void theHomesSearchListsTheShopsMatchesAndAnEmptyStateForNoMatch() throws Exception {
        // The served settings have neither search service, so the Search tab opens the Storefront
        // search screen.
        CommonSearchFilterActivity screen = open(CommonSearchFilterActivity.class, searchOfTheHome());

        screen.searchView.setQuery("shirt", true);
        // Titles come in list order, with Sailor Shirt first and Linen Shirt second.
        assertEquals(List.of("Sailor Shirt", "Linen Shirt"), titles(screen, 2));
        // Position 1 is Linen Shirt, whose productId is product 1002.
        assertEquals("gid://shopify/Product/1002", tap(screen, 1).getStringExtra("productId"));

        // A query with no match shows the empty layout, whose message quotes the query.
        screen.searchView.setQuery("umbrella", true);
        View empty = screen.findViewById(R.id.noProductLayout);
        TextView message = screen.findViewById(R.id.noProductInfoTv);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(message.getText().toString().contains("\"umbrella\""));
    }

    @Test
    public void siteSearchSuggestsWhileTypingAndATappedSuggestionListsItsResults() throws Exception {
        IntegrationSearchFilterActivity screen = openSearchOf(true, false);
        // With submit false only the typed text changes, so any suggestions come from typing and
        // not from a search.
        screen.searchView.setQuery("wo", false);
        waitFor(() -> !rows(screen.suggestionList).isEmpty());
        assertEquals(List.of("wool sweater"), rows(screen.suggestionList)); // suggested once, though it is also an alternative

        // Tapping the only suggestion runs its search and hides the suggestion list.
        screen.suggestionList.performItemClick(null, 0, 0);
        assertEquals(List.of("Wool Sweater"), titles(screen, 1));
        assertEquals(View.GONE, screen.suggestionList.getVisibility());
    }

    @Test
    public void aFilterNarrowsTheSiteSearchResults() throws Exception {
        IntegrationSearchFilterActivity screen = openSearchOf(true, false);
        screen.searchView.setQuery("shirt", true);
        assertEquals(List.of("Sailor Shirt", "Linen Shirt"), titles(screen, 2));

        screen.findViewById(R.id.filterBtn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // chooseFilter's answer is delivered as if the filter screen had finished; tag linen
        // leaves only Linen Shirt.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, chooseFilter(asked.intent, "tags", "linen"));
        assertEquals(List.of("Linen Shirt"), titles(screen, 1));
    }

    /** Words with a space between them go to the site search as one query. */
    @Test
    public void aSiteSearchOfTwoWordsFindsTheProductNamedByBoth() throws Exception {
        IntegrationSearchFilterActivity screen = openSearchOf(true, false);
        // Both words must match, so Sailor Shirt, which has shirt but not linen, drops out.
        screen.searchView.setQuery("shirt linen", true);
        assertEquals(List.of("Linen Shirt"), titles(screen, 1));
    }

    /** The filter app's suggestions are asked for the whole shop, not for a "collection" named by the language. */
    @Test
    public void theFilterAppSuggestsAcrossTheShop() throws Exception {
        IntegrationSearchFilterActivity screen = openSearchOf(false, true);

        // The same typed prefix with the filter app on instead gives the same single suggestion.
        screen.searchView.setQuery("wo", false);
        waitFor(() -> !rows(screen.suggestionList).isEmpty());
        assertEquals(List.of("wool sweater"), rows(screen.suggestionList));
    }

    /** With Searchspring on in the served settings, the home's search lists its results, and a result opens the shop product it names. */
    @Test
    public void aSiteSearchResultOpensTheShopProductItNames() throws Exception {
        // The running server is replaced by one serving a temp copy of the default data with
        // searchspringEnabled set to true.
        backend.stop();
        Path data = Files.createTempFile("searchspring", ".json");
        // A plain text replace; if the exact pattern is absent, the copy is served unchanged.
        Files.write(data, new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)), StandardCharsets.UTF_8)
                .replace("\"searchspringEnabled\": false", "\"searchspringEnabled\": true").getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data, 0);
        // The new server has its own URL, so every client is pointed at it again.
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        IntegrationSearchFilterActivity screen = open(IntegrationSearchFilterActivity.class, searchOfTheHome());

        screen.searchView.setQuery("shirt", true);
        assertEquals(List.of("Sailor Shirt", "Linen Shirt"), titles(screen, 2));
        assertEquals("gid://shopify/Product/1002", tap(screen, 1).getStringExtra("productId"));
    }

    @Test
    public void choosingAFilterNarrowsTheSearchList() throws Exception {
        // The searchspringEnabled flag is on but there is no "search" integration row, so
        // openSearch opens CommonSearchFilterActivity.
        storeSettings(true, false, false);
        AppUtils.openSearch(host);
        CommonSearchFilterActivity screen = open(CommonSearchFilterActivity.class, shadowOf(host).getNextStartedActivity());
        screen.searchView.setQuery("a", true);
        // The query "a" matches eight served products.
        assertEquals(8, titles(screen, 8).size());

        screen.findViewById(R.id.filterBtn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, chooseFilter(asked.intent, "tags", "winter"));
        // Tag winter keeps two of the eight products.
        assertEquals(List.of("Rain Jacket", "Wool Sweater"), titles(screen, 2));
    }

    /** A code scanned from the home showcases opens the search screen, which lists the product with that code. */
    @Test
    public void aScannedCodeOpensTheSearchForIt() throws Exception {
        // Both search services are off but the "search" integration row is present.
        storeSettings(false, false, true);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonShowcaseFragment showcases = new CommonShowcaseFragment();
        // commitNow attaches the fragment synchronously, so its scanLauncher can be used on the
        // next line.
        home.getSupportFragmentManager().beginTransaction().add(showcases, "showcases").commitNow();
        showcases.scanLauncher.launch(new Intent(home, ScanActivity.class));
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        // The scanned text arrives padded with spaces, and the search intent must carry it trimmed
        // as scan_result with from set to SHOWCASE.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", " SS-M "));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("SS-M", search.getStringExtra("scan_result"));
        assertEquals("SHOWCASE", search.getStringExtra("from"));
        CommonSearchFilterActivity screen = open(CommonSearchFilterActivity.class, search);
        // The trimmed code SS-M lists only Sailor Shirt.
        assertEquals(List.of("Sailor Shirt"), titles(screen, 1));
    }
}
