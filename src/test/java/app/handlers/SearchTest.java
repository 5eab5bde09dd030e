package app.handlers;

import static app.handlers.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.callback.SearchQueryListener;
import app.checkout.ProductLoadCallback;
import app.events.SearchSuggestionEvent;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.DbHelper;
import io.realm.Realm;
import model.Product;
import models.AppConfig;
import models.Settings;
import models.ShopSettings;

/** Search on the search screen (Searchspring on, as the stored settings switch it) and the Storefront product search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private BackendServer backend;
    private IntegrationSearchFilterActivity screen;
    private SearchQueryListener searchBox;
    private SearchSuggestionEvent shown;

    @Subscribe
    public void onSuggestions(SearchSuggestionEvent event) {
        shown = event;
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        Settings settings = new Settings(); // as the served settings are stored, with Searchspring on
        settings.searchspringEnabled = true;
        settings.searchspringSiteId = "demo01";
        settings.productsPerPage = 20;
        settings.themeName = "theme7";
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain("harbour-outfitters.myshopify.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new AppConfig());
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        DbHelper.saveSettings(settings); // the one settings row
        screen = Robolectric.buildActivity(IntegrationSearchFilterActivity.class).setup().get();
        searchBox = new SearchQueryListener(screen);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Test
    public void submittingATextShowsTheMatchingProducts() throws Exception {
        screen.showSuggestions();
        searchBox.onQueryTextSubmit("sport");
        waitFor(() -> screen.searchResult != null);

        assertNotNull("no search result", screen.searchResult);
        JSONArray results = screen.searchResult.getJSONArray("results");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) names.add(results.getJSONObject(i).getString("name"));
        assertEquals(List.of("Running shoe", "Sport socks"), names);
        assertFalse(screen.suggestionsVisible);
    }

    @Test
    public void typingShowsTheSuggestionsForTheText() throws Exception {
        searchBox.onQueryTextChange("wo");
        waitFor(() -> shown != null);

        assertNotNull("no suggestions posted", shown);
        assertEquals(List.of("wool scarf", "wool scarf"), shown.suggestions); // suggested, then the alternatives
    }

    /** The product search as the list screens run it: the text matched in the title, each filter as a tag. */
    @Test
    public void theStorefrontSearchKeepsTheProductsWithTheTextAndTheFilterTag() throws Exception {
        List<String> titles = new ArrayList<>();
        boolean[] done = {false};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppStartManager.searchProducts(activity, "shirt", null, List.of("cotton"), null, null, new ProductLoadCallback() {
            public void onProductsLoaded(List products, String lastCursor, Integer count, Boolean hasNextPage) {
                for (Object p : products) titles.add(((Product) p).getTitle());
                done[0] = true;
            }
        }, null);
        waitFor(() -> done[0]);

        assertEquals(List.of("Sailor Shirt"), titles);
    }

    /** A code scanned from the home showcases opens the search screen with the code to search for. */
    @Test
    public void aScannedCodeOpensTheSearchForIt() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonShowcaseFragment showcases = new CommonShowcaseFragment();
        home.getSupportFragmentManager().beginTransaction().add(showcases, "showcases").commitNow();
        showcases.scanLauncher.launch(new Intent(home, ScanActivity.class));
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", " 4006381333931 "));
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonSearchFilterActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("4006381333931", search.getStringExtra("scan_result"));
        assertEquals("SHOWCASE", search.getStringExtra("from"));
    }
}
