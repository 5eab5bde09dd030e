/*
 * Builds a signed-in app state from a local backend server: it authenticates and fetches the
 * initial data in English. It then stores the mapped config, theme, shop and settings, together
 * with one product, in Realm, and opens the product detail page the way the list does. The tests
 * check the title and price, add-to-cart, the review summary before and after a sent review,
 * sending a review after the product is deleted, and tracking of a product with no price. Helpers
 * open the review form from a page, fill and send it, and read the page's rating row once it is
 * shown.
 */
package com.belrito.theme7.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.util.AppUtils;

import app.handlers.AuthenticateCallback;
import app.net.ServiceUrls;
import backendstub.BackendServer;
import helpers.DbHelper;
import helpers.StartDataMapper;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.InitialDataConfigDto;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import model.Product;
import model.ProductVariant;
import models.AppConfig;
import models.ShopSettings;
import theme.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The product page opened as the list opens it, behind the licence check, with its review summary and form. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Used both for the stored product and for the productId extra, so the page finds the stored
     * product.
     */
    private static final String PRODUCT_ID = "gid://shopify/Product/1001";
    private BackendServer backend;

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, about 5 seconds
     * in all. It returns quietly when time runs out, so the caller's next assertion reports the
     * failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Signed in, with the application, theme and settings of the served initial data stored as the start stores them. */
    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        BelritoApplication app = BelritoApplication.instance;
        ServiceUrls.pointAllAt(backend.baseUrl());
        app.apiBasePath = backend.baseUrl();
        app.apiClient.setBasePath(backend.baseUrl());
        AuthenticateDto dto = StartDataMapper.createAuthenticateDto("demo-shop", AuthenticateDto.EnvironmentEnum.LIVE, "device-1");
        // The wait below watches the application's authToken, which must be set once the server
        // answers.
        new AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticateCallback(null, dto, "request-1"));
        waitFor(() -> app.authToken != null);
        app.apiClient.setAccessToken(app.authToken);
        // A one-slot queue hands the answer from the callback to the test. onFailure adds nothing,
        // so a failed call shows up as null after the 10-second poll and then a
        // NullPointerException on the next line.
        BlockingQueue<InitialDataConfigDto> served = new ArrayBlockingQueue<>(1);
        new ApplicationConfigEndpointsApi(app.apiClient).getInitialDataAsync("en", new ApiCallback<InitialDataConfigDto>() {
            public void onFailure(ApiException e, int code, Map headers) { }
            public void onSuccess(InitialDataConfigDto data, int code, Map headers) { served.add(data); }
            public void onUploadProgress(long a, long b, boolean c) { }
            public void onDownloadProgress(long a, long b, boolean c) { }
        });
        InitialDataConfigDto initialData = served.poll(10, TimeUnit.SECONDS);
        // Copies reviewsEnabled and the shop's name and checkout domain from the served data into
        // fresh objects.
        AppConfig config = new AppConfig();
        config.reviewsEnabled = initialData.getApplication().getReviewsEnabled();
        ShopSettings shop = new ShopSettings();
        shop.setName(initialData.getShop().getName());
        shop.setCheckoutDomain(initialData.getShop().getCheckoutDomain());

        // A product at 89.0 USD with a single variant, which the title, price and add-to-cart
        // tests expect.
        Product product = new Product();
        product.setId(PRODUCT_ID);
        product.setTitle("Running shoe");
        product.setPrice(89.0);
        product.setCurrencyCode("USD");
        ProductVariant variant = new ProductVariant();
        variant.setId("gid://shopify/ProductVariant/3001");
        variant.setTitle("Default Title");
        product.getVariants().add(variant);
        Realm realm = Realm.getDefaultInstance();
        // The four objects go in one write transaction; the settings are saved separately through
        // DbHelper.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(config);
        realm.copyToRealmOrUpdate(StartDataMapper.mapTheme(initialData.getTheme(), initialData.getApplication().getAppId()));
        realm.copyToRealmOrUpdate(product);
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        DbHelper.saveSettings(StartDataMapper.mapSettings(initialData.getSettings()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** As the list and the deep link open it: the product page class for "productDetail", with the product's id. */
    private Activity openProduct() {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("productId", PRODUCT_ID);
        intent.putExtra("position", 0);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The summary row once the backend has answered: the count, and the average in stars of 0.1 steps. */
    private static void assertSummary(Activity page, String count, float average) throws InterruptedException {
        View summary = page.findViewById(ViewIds.topRatingBarLinearLayoutRB);
        // The row becomes visible once the backend has answered, so visibility is the signal; the
        // rating is then compared within 0.01.
        waitFor(() -> summary.getVisibility() == View.VISIBLE);
        assertEquals(count, ((TextView) page.findViewById(ViewIds.top_comment_number)).getText().toString());
        assertEquals(average, ((MaterialRatingBar) page.findViewById(ViewIds.topRatingbar)).getRating(), 0.01f);
    }

    @Test
    public void productPageShowsTheStoredProductsTitleAndPrice() {
        Activity page = openProduct();
        assertEquals("Running shoe", ((TextView) page.findViewById(ViewIds.product_name)).getText().toString());
        // The stored 89.0 is shown with two decimals followed by the currency code.
        assertEquals("89.00 USD", ((TextView) page.findViewById(ViewIds.salePrice)).getText().toString());
    }

    /** With its only variant taken as the chosen one, add-to-cart puts the amount shown into the cart. */
    @Test
    public void addToCartPutsTheAmountShownOfTheOnlyVariantIntoTheCart() {
        Activity page = openProduct();
        // One plus click raises the shown amount by one, so the cart must then hold 2 of the only
        // variant.
        page.findViewById(ViewIds.plus).performClick();
        page.findViewById(ViewIds.addtoCart).performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.getCartItems().get("gid://shopify/ProductVariant/3001"));
    }

    @Test
    public void reviewSummaryIsShownAndAWrittenReviewChangesIt() throws Exception {
        Activity page = openProduct();
        assertSummary(page, "(2)", 4.5f);

        // Before sending, two reviews average 4.5, so 9 stars in all. One more one-star review
        // makes 10 over 3, about 3.33, which shows as 3.3 in 0.1 steps.
        sendReview(reviewForm(page));
        // A newly opened page is checked, so its summary is read after the review was sent.
        assertSummary(openProduct(), "(3)", 3.3f);
    }

    /** The form opened from a product page that is no longer stored here sends the review under the product's id. */
    @Test
    public void aReviewOfAProductNoLongerStoredIsSent() throws Exception {
        // The form is opened while the product is stored, and the product is deleted afterwards,
        // so sending can only rely on the id the form was given.
        CommonCreateReviewListActivity form = reviewForm(openProduct());
        Realm realm = Realm.getDefaultInstance();
        Product product = realm.where(Product.class).equalTo("id", PRODUCT_ID).findFirst();
        realm.beginTransaction();
        product.deleteFromRealm();
        realm.commitTransaction();

        sendReview(form);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        realm.commitTransaction();
        assertSummary(openProduct(), "(3)", 3.3f);
    }

    /** With product tracking on, a product without a price is tracked with none. */
    @Test
    public void productTrackingTellsOfAProductWithoutAPrice() {
        Realm realm = Realm.getDefaultInstance();
        // The price and the tracking flag change in one write transaction before the page opens.
        realm.beginTransaction();
        realm.where(Product.class).equalTo("id", PRODUCT_ID).findFirst().setPrice(null);
        app.checkout.ProductRepository.getSettings(realm).productTrackingEnabled = true;
        realm.commitTransaction();

        openProduct();
        // Tracking is observed through log lines under the tag TrackingDelegate, one of which must
        // contain price=null.
        assertTrue(ShadowLog.getLogsForTag("TrackingDelegate").stream().anyMatch(log -> log.msg.contains("price=null")));
    }

    /** The write-review row opens the review form for the page's product. */
    private static CommonCreateReviewListActivity reviewForm(Activity page) {
        page.findViewById(ViewIds.ratingBarLinearLayoutRB).performClick();
        // The row starts the form as an activity; its intent is read from the page's shadow and
        // must exist.
        Intent formIntent = shadowOf(page).getNextStartedActivity();
        assertNotNull("no review form", formIntent);
        return Robolectric.buildActivity(CommonCreateReviewListActivity.class, formIntent).setup().get();
    }

    /** Fills the form with a one-star review and sends it; the shop confirms it. */
    private static void sendReview(CommonCreateReviewListActivity form) throws InterruptedException {
        ((EditText) form.findViewById(R.id.reviewNameEt)).setText("Dee");
        ((EditText) form.findViewById(R.id.reviewEmailEt)).setText("dee@mail.example");
        ((EditText) form.findViewById(R.id.reviewTitleEt)).setText("Poor");
        ((EditText) form.findViewById(R.id.reviewBodyEt)).setText("Sole came off");
        ((MaterialRatingBar) form.findViewById(R.id.reviewRating)).setRating(1f);
        form.findViewById(R.id.reviewSendBtn).performClick();
        // The wait ends at the first dialog shown; if none appears in time, the assertion below
        // fails.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("the review was not confirmed", ShadowDialog.getLatestDialog());
    }
}
