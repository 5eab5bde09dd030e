/*
 * Drives the product page's review summary into the review list and checks paging, both sort
 * orders and voting against a BackendServer. openProductWithReviews points every service URL and
 * the API client at that server, enters the app, turns reviews on in the stored AppConfig, stores
 * one product with one variant, and waits for the review sort options before opening the product
 * page. rows lays the RecyclerView out tall enough that all rows exist as children, so ratings and
 * choose can read every shown row. The test then opens the list, sorts it twice and votes twice on
 * the top row.
 */
package com.belrito.base.activity;

import static app.handlers.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.handlers.AppStartManager;
import app.handlers.AppStartTest;
import app.handlers.CurrencyCheckListener;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.ShopConfigCallback;
import io.realm.Realm;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import model.Product;
import model.ProductVariant;
import models.AppConfig;
import retry.StartRetry;
import theme.ViewIds;

/** The review list opened from the product page's summary row, behind the licence check, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewListTest {
    /**
     * Set by openProductWithReviews, which the test calls before tearDown stops it.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Behind the check with reviews on as served: the start's review sort load, and the product page of the dry bag (11 reviews). */
    private Activity openProductWithReviews() throws Exception {
        // Started with 0 as the port argument; every URL below is read back from baseUrl rather
        // than built from that number.
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        // The API client keeps its own base path, so it is pointed at the server separately from
        // the service URLs.
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppStartTest.enterBehindTheCheck(host);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Edits the AppConfig stored by the start inside the open transaction; findFirst would
        // give null if the start had stored none.
        realm.where(AppConfig.class).findFirst().reviewsEnabled = true;
        // This id matches the productId extra given to the product page below, so the page finds
        // this record.
        Product product = new Product();
        product.setId("gid://shopify/Product/1008");
        product.setTitle("Dry Bag");
        ProductVariant variant = new ProductVariant();
        variant.setId("gid://shopify/ProductVariant/2071");
        variant.setTitle("Default Title");
        product.getVariants().add(variant);
        realm.copyToRealmOrUpdate(product);
        realm.commitTransaction();
        AppStartManager manager = new AppStartManager(host, "demo-shop", null, null, null, null, false, false, false,
                null, null, null, null, null, false, false, new ShopConfigCallback() {
                    public void onLoadingStarted() { }
                    public void onUpdateRequired() { }
                    public void onStoreSelectionRequired() { }
                    public void onError(AppStartManager m, Exception e, int code, StartRetry retry) { }
                    public void execute(CurrencyCheckListener listener) { } // the app was entered above
                });
        // pendingLoads gets an empty list because loadReviewSort is called directly here instead
        // of through the whole start.
        manager.pendingLoads = new ArrayList<>();
        manager.loadReviewSort();
        // Polls until the application holds the sort options loaded from the server.
        waitFor(() -> BelritoApplication.instance.reviewSorts != null);

        // Asks which activity class the app maps to the productDetail screen instead of naming
        // one, so the test follows that mapping.
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", "gid://shopify/Product/1008");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The shown rows, laid out in full: each row's stars and its vote label. */
    private static List<String> rows(CommonReviewListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.reviewRecycler);
        // A 1080 by 30000 pixel layout makes the RecyclerView create a child for each of the 11
        // rows; at a phone's height only the visible rows would be children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 30000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // Each entry is the star count cut to an int, a space and the vote label, for example
            // "1 Helpful (5)".
            rows.add((int) ((MaterialRatingBar) row.findViewById(R.id.reviewItemRating)).getRating() + " "
                    + ((TextView) row.findViewById(R.id.reviewItemVote)).getText());
        }
        return rows;
    }

    private static String ratings(CommonReviewListActivity list) {
        StringBuilder stars = new StringBuilder();
        // Takes the first character of each row, the star digit, so eleven rows give an
        // eleven-digit string such as 55544433221.
        for (String row : rows(list)) stars.append(row.charAt(0));
        return stars.toString();
    }

    /** Picks the sort by its label in the chooser; the list is shown again in that order. */
    private static void choose(CommonReviewListActivity list, String label, String sortKey) throws InterruptedException {
        // Selects each position whose label matches; with unique labels that is a single
        // selection.
        for (int i = 0; i < list.sortSpinner.getCount(); i++) {
            if (label.equals(list.sortSpinner.getItemAtPosition(i))) list.sortSpinner.setSelection(i);
        }
        // Waits until sortKey holds the requested key, loading has ended and all 11 rows are back,
        // so no half-reloaded list is compared.
        waitFor(() -> sortKey.equals(String.valueOf(list.sortKey)) && !list.loading && rows(list).size() == 11);
    }

    @Test
    public void summaryRowOpensAllReviewsWhichTheSortReordersAndAVoteRaisesOnce() throws Exception {
        Activity page = openProductWithReviews();
        View summaryRow = page.findViewById(ViewIds.topRatingBarLinearLayoutRB);
        waitFor(() -> summaryRow.getVisibility() == View.VISIBLE);
        summaryRow.performClick();
        // Robolectric records started activities instead of launching them, so the list is built
        // from this intent by hand below.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonReviewListActivity.class.getName(), opened.getComponent().getClassName());
        CommonReviewListActivity list = Robolectric.buildActivity(CommonReviewListActivity.class, opened).setup().get();
        // Waits for lastPage as well as the count, so paging has stopped before the rows are
        // counted.
        waitFor(() -> rows(list).size() == 11 && list.lastPage);
        assertEquals(11, rows(list).size()); // ten on the first page, one on the second

        choose(list, "Highest rating", "HIGHEST_RATING");
        // Highest first: three 5s, three 4s, two 3s, two 2s and one 1 across the 11 reviews.
        assertEquals("55544433221", ratings(list));
        choose(list, "Lowest rating", "LOWEST_RATING");
        // The same digits reversed, so both sorts return the same 11 reviews.
        assertEquals("12233444555", ratings(list));

        // The top row under the lowest-rating sort, a 1-star review with 4 helpful votes.
        TextView vote = list.<RecyclerView>findViewById(R.id.reviewRecycler).getChildAt(0).findViewById(R.id.reviewItemVote);
        assertEquals("Helpful (4)", vote.getText().toString());
        vote.performClick();
        // The first click raises the count from 4 to 5.
        waitFor(() -> rows(list).get(0).equals("1 Helpful (5)"));
        // A second click on the same review; the reload below checks whether it was counted.
        list.<RecyclerView>findViewById(R.id.reviewRecycler).getChildAt(0).findViewById(R.id.reviewItemVote).performClick();
        list.sortBy(list.sortKey); // shown again as the backend counts it
        waitFor(() -> rows(list).size() == 11 && !list.loading);
        // Still 5 after the reload, so the backend counted one vote from the two clicks.
        assertEquals("1 Helpful (5)", rows(list).get(0));
    }
}
