/*
 * Robolectric tests of the collection list screen. Each test writes the shop's checkout domain,
 * the app config with a page size, and a theme into Realm, then opens CommonCategoryActivity for
 * collection 301. The list field holds that screen's RecyclerView, which titles() lays out at a
 * fixed size to read the product title of each row. The tests check the listed products, the
 * favourite heart, the loading of the next page on scroll, a fragment opened with no arguments,
 * and the empty state when the shop cannot be reached.
 */
package com.belrito.theme7.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.checkout.ProductRepository;
import helpers.DbHelper;
import io.realm.Realm;
import model.Product;
import models.AppConfig;
import models.Settings;
import models.ShopSettings;
import models.Theme;

/** A collection's list screen as the menu opens it (CommonCategoryActivity with "categoryId"), against the Storefront stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListScreenTest {
    /**
     * Assigned by openSummerOf; titles() reads it, so a screen must be opened first.
     */
    private RecyclerView list;

    /** Opens the Summer collection with the page size the backend serves (0: the app's own). */
    private void openSummer(int pageSize, int shown) throws Exception {
        openSummerOf("harbour-outfitters.myshopify.com", pageSize);
        // shown is the number of rows the first page should hold, for example 5 with the app's own
        // page size and 2 when the backend serves a page size of 2.
        waitFor(() -> titles().size() == shown);
    }

    /** The Summer collection's screen of the shop at domain. */
    private CommonCategoryActivity openSummerOf(String domain, int pageSize) {
        // The Realm rows are written before the activity is built, so they are present while the
        // screen is created.
        storeShop(domain, pageSize);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCategoryActivity.class);
        intent.putExtra("categoryId", "gid://shopify/Collection/301");
        intent.putExtra("title", "Summer");
        // setup() takes the activity through create, start and resume.
        CommonCategoryActivity activity = Robolectric.buildActivity(CommonCategoryActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        return activity;
    }

    private static void storeShop(String domain, int pageSize) {
        ShopSettings shop = new ShopSettings();
        shop.setCheckoutDomain(domain);
        // Only the image display mode is set on the theme; its other fields keep their defaults.
        Theme theme = new Theme(); // as the start stores the served theme
        theme.imageDisplayMode = "FILL";
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        AppConfig config = new AppConfig();
        config.pageSize = pageSize;
        // copyToRealmOrUpdate needs a primary key and replaces the row that has the same key. A
        // later storeShop call therefore overwrites the domain and page size instead of adding
        // rows.
        realm.copyToRealmOrUpdate(config);
        realm.copyToRealmOrUpdate(shop);
        realm.copyToRealmOrUpdate(theme);
        realm.commitTransaction();
        DbHelper.saveSettings(new Settings()); // the one settings row
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each running due main-looper tasks and sleeping 25 ms, which is
        // about 5 s of waiting. The sleep gives background loads time to post their results. The
        // loop gives up without failing, so every caller asserts after it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private List<String> titles() {
        // The RecyclerView only creates children for rows that fit. A height of 20000 makes room
        // for every loaded row, so the count reflects what is loaded, not what is visible.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitleTv);
            // Children without an itemTitleTv view are skipped, so only product rows are counted.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void theListShowsTheCollectionsProducts() throws Exception {
        openSummer(0, 5);
        assertEquals(List.of("Sailor Shirt", "Linen Shirt", "Canvas Tote", "Deck Shoes", "Bucket Hat"), titles());
    }

    @Test
    public void theHeartAddsTheProductToTheFavouritesAndTakesItOut() throws Exception {
        openSummer(0, 5);
        // Child 1 is the second row, which holds Linen Shirt in the order the first test asserts.
        View heart = list.getChildAt(1).findViewById(R.id.favoriteLv);
        Realm realm = Realm.getDefaultInstance();

        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> favourites = new ArrayList<>();
        for (Product p : ProductRepository.getFavoriteProducts(realm)) favourites.add(p.getTitle());
        assertEquals(List.of("Linen Shirt"), favourites);

        // The second tap on the same heart takes the product back out, leaving no favourites.
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProductRepository.getFavoriteProducts(realm).isEmpty());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        openSummer(2, 2);
        assertEquals(List.of("Sailor Shirt", "Linen Shirt"), titles());

        // The height shrinks to 100 so the two rows overflow and the list can scroll. Scrolling
        // 5000 pixels reaches the end, which starts the load of the next page. titles() lays the
        // list out at 20000 again, so all four rows are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        list.scrollBy(0, 5000);
        waitFor(() -> titles().size() == 4);
        assertEquals(List.of("Sailor Shirt", "Linen Shirt", "Canvas Tote", "Deck Shoes"), titles());
    }

    /** A list opened without a list type (a menu entry that names none) still shows its screen. */
    @Test
    public void aListOpenedWithoutAListTypeShowsItsScreen() {
        // Only the stored settings are needed here; no collection is opened.
        storeShop("harbour-outfitters.myshopify.com", 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Theme7CategoryFragment fragment = new Theme7CategoryFragment();
        // An empty Bundle gives the fragment no list type.
        fragment.setArguments(new Bundle());
        // commitNow runs the transaction at once, so the fragment's view exists by the time of the
        // assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
    }

    /** With the shop out of reach the collection's load fails: the list stops loading and shows its empty state. */
    @Test
    public void aCollectionThatCannotBeLoadedEndsInTheEmptyState() throws Exception {
        try {
            View empty = openSummerOf("closed-shop.example", 0).findViewById(R.id.noProductLayout);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, empty.getVisibility());
        } finally {
            // The default shop domain is written back even when the wait or the assertion fails.
            storeShop("harbour-outfitters.myshopify.com", 0);
        }
    }
}
