/*
 * Robolectric tests that start the local backend on a free port and point the app at it. They get
 * past the app's start gate, load product 1008 and open its product page, then drive the variant
 * picker and the inline and full-screen video. openDryBag stores the server it starts in the
 * backend field, and tearDown stops that server after each test. pick and shown work on laid-out
 * views: pick clicks a row of the variant list and shown reads a text view, giving "-" for one
 * that is hidden.
 */
package com.belrito.theme7.activity;

import static app.handlers.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.util.AppUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.handlers.AppStartManager;
import app.handlers.AppStartTest;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import theme.ViewIds;
import com.shopify.graphql.support.ID;

/** The product page of a Storefront product with two colours and a video, opened behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class ProductVariantVideoTest {
    /**
     * Set by openDryBag and stopped by tearDown, so every test here must open the page before
     * anything else can fail.
     */
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Behind the check, the dry bag as the app loads it from the Storefront, on its product page. */
    private Theme7ProductDetailActivity openDryBag() throws Exception {
        // Port 0 lets the system pick a free port, so the URL is only known after start. The
        // service URLs and the API client's base path both point at it before the start gate makes
        // any request.
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
        // The start gate needs some activity to run against, and a bare Activity that has been
        // built and set up is enough.
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicBoolean loaded = new AtomicBoolean();
        // The product is loaded before its page opens. The callback's boolean goes into loaded,
        // and the page is opened only once that value is true.
        AppStartManager.queryProductById(new ID("gid://shopify/Product/1008"), loaded::set);
        waitFor(loaded::get);
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", "gid://shopify/Product/1008");
        // The cast holds only while the "productDetail" screen class resolves to
        // Theme7ProductDetailActivity; the tests read its imageAdapter and imagePager fields
        // directly.
        Theme7ProductDetailActivity page = (Theme7ProductDetailActivity) Robolectric.buildActivity(screen, intent).setup().get();
        // Robolectric's idle() runs only the tasks that are already due, so the clock must be
        // moved on for posts delayed by 200 ms to run. 300 ms leaves a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the block selector's rows are bound 200 ms later
        // Waiting for a non-null imageAdapter ensures the image pager is set up before any test
        // reads imagePager.
        waitFor(() -> page.imageAdapter != null);
        return page;
    }

    /** Taps the value in the block selector's row, as the user does. */
    private static void pick(Theme7ProductDetailActivity page, String value) {
        RecyclerView values = page.findViewById(base.VariantIds.variantInfoRv);
        // A RecyclerView has no child views until it is measured and laid out. A fixed 1080 by 200
        // box gives the value row room to bind its items.
        values.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        values.layout(0, 0, 1080, 200);
        for (int i = 0; i < values.getChildCount(); i++) {
            // Only an exact text match is clicked, and every child that matches is clicked. A
            // value with no matching row clicks nothing and fails nothing, so the assertions that
            // follow are what catch it.
            if (value.equals(((TextView) values.getChildAt(i)).getText().toString())) values.getChildAt(i).performClick();
        }
        // Runs the work the click posted, so the price and stock views are updated before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(Activity page, int id) {
        TextView view = page.findViewById(id);
        // Hidden and gone views both read as "-", so an expected "-" means the view is not shown,
        // not that its text is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void pickingAVariantShowsItsPriceCompareAtPriceStockAndPicture() throws Exception {
        Theme7ProductDetailActivity page = openDryBag();
        View stock = page.findViewById(ViewIds.variant_quantity_layout);
        assertEquals("Northwind", shown(page, ViewIds.vendorTv));

        pick(page, "Grey");
        assertEquals("39.00 USD", shown(page, ViewIds.salePrice));
        // Grey has no compare-at price, so the struck-through price view is hidden.
        assertEquals("-", shown(page, ViewIds.price));
        assertEquals("Sold out", ((TextView) stock.findViewById(ViewIds.variantQuantityTv)).getText().toString());
        assertEquals(2, page.imagePager.getCurrentItem()); // red picture, video, grey picture

        pick(page, "Red");
        assertEquals("35.00 USD", shown(page, ViewIds.salePrice));
        // Red has a compare-at price of 45.00 above its 35.00 sale price, so both views are shown.
        assertEquals("45.00 USD", shown(page, ViewIds.price));
        assertEquals("3 in stock", ((TextView) stock.findViewById(ViewIds.variantQuantityTv)).getText().toString());
        assertEquals(0, page.imagePager.getCurrentItem());
    }

    @Test
    public void theVideoPlaysInlineThenFullScreenAndComesBackAtThePositionReached() throws Exception {
        Theme7ProductDetailActivity page = openDryBag();
        // Index 1 is the video slide, which sits between the two pictures. Passing false skips the
        // scroll animation, so one idle() is enough to settle the pager.
        page.imagePager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        PlayerView inline = page.imagePager.findViewById(ViewIds.video_player);
        ExoPlayer player = (ExoPlayer) inline.getPlayer();
        player.seekTo(4_000); // played inline up to 4 s
        // Tapping the inline player starts the full-screen screen for a result, and its intent
        // carries the video URL under "media".
        inline.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the started activity without running it. The test therefore builds
        // the full-screen activity itself from the recorded intent.
        Intent fullScreen = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("https://cdn.example.com/dry-bag.mp4", fullScreen.getSerializableExtra("media"));
        VideoFullscreenActivity screen = Robolectric.buildActivity(VideoFullscreenActivity.class, fullScreen).setup().get();
        // The full-screen player starts at the 4 s position that the inline player reached.
        assertEquals(4_000L, screen.player.getCurrentPosition());
        screen.player.seekTo(9_000); // watched on to 9 s
        screen.onBackPressed();
        // Back press sets the result first. Robolectric does not hand that result to the page, so
        // receiveResult passes the full-screen result intent to the page's onActivityResult.
        shadowOf(page).receiveResult(fullScreen, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The inline player takes over the 9 s position reached in full screen.
        assertEquals(9_000L, player.getCurrentPosition());
    }
}
