/*
 * Runs the app start from SplashActivity against a local BackendServer that refuses the licence,
 * checking the disabled alert, its web-shop button and the retry after a connection error. Other
 * tests step past the check by hand. enterBehindTheCheck authenticates, fetches the initial data,
 * stores it as the start would and calls AppStartManager.processAppConfig. Those tests then check
 * the opened home screen, the translated collections or the reported errors. waitFor and
 * enterBehindTheCheck are public and static, and other test classes reuse them.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.SplashActivity;

import app.net.ServiceUrls;
import backendstub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import app.checkout.ProductRepository;
import helpers.DbHelper;
import helpers.StartDataMapper;
import helpers.ShopConfigCallback;
import io.realm.Realm;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;
import models.AppConfig;
import models.MenuItem;
import models.ShopSettings;
import retry.StartRetry;

/** The start from the launcher, against the backend stand-in that refuses the licence. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A new server for each test, started in setUp and stopped in tearDown; the retry test
     * replaces it with one on the same port.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sets the service URLs and, separately, the API client's base path to the same address.
     */
    private void pointAt(String url) {
        ServiceUrls.pointAllAt(url);
        BelritoApplication.instance.apiClient.setBasePath(url);
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms between checks, about five
     * seconds in all; on timeout it returns quietly, so callers must assert the outcome
     * afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Waits for the latest dialog to be showing with exactly this message; if the wait ran out,
     * the asserts below fail instead of a later step.
     */
    private static AlertDialog dialogSaying(String message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void plainStartEndsAtTheDisabledAlertWhoseButtonOpensTheWebShop() throws Exception {
        pointAt(backend.baseUrl());
        // setup() takes SplashActivity through create, start and resume, which begins the start.
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = dialogSaying(app.getString(R.string.application_alert_message_disable));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The button opens the shop's web address through a view intent, read here from the
        // application's shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://demo-shop.example", opened.getDataString());
    }

    @Test
    public void unreachableBackendOffersARetryThatStartsAgain() throws Exception {
        // The port is kept so the server can later come back at the same address the app is
        // pointed at.
        int port = backend.port();
        backend.stop();
        // Nothing listens at this address now, so the start's first requests fail with a
        // connection error.
        pointAt("http://127.0.0.1:" + port);
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog retry = dialogSaying(app.getString(R.string.connection_error_message));
        // The server returns on the same port before retry is tapped, so the repeated start gets
        // through to the licence refusal.
        backend = BackendServer.start(port);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Reaching the disabled alert shows that the retry really ran the start again.
        dialogSaying(app.getString(R.string.application_alert_message_disable));
    }

    /**
     * Behind the licence check: with the initial data the backend serves stored as handleInitialData
     * stores it, processAppConfig loads the menus, showcases and collections and enters the app.
     */
    @Test
    public void behindTheCheckTheConfigLeadsToTheHomeScreenWithTheDeepLink() throws Exception {
        pointAt(backend.baseUrl());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InitialDataConfigDto initialData = enterBehindTheCheck(host);

        Intent home = shadowOf(host).getNextStartedActivity();
        assertNotNull("the app was not entered", home);
        // The product id passed to AppStartManager in enterBehindTheCheck arrives as the home
        // screen's productId extra.
        assertEquals("gid://shopify/Product/1001", home.getStringExtra("productId"));
        // Menu items are stored exactly when the served initial data has menus.
        assertEquals(initialData.getMenus().size() > 0, Realm.getDefaultInstance().where(MenuItem.class).findAll().size() > 0);
    }

    /** A French device in a shop with Weglot on: the start stores the shop's collections translated. */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void withWeglotOnAFrenchDeviceGetsTheCollectionsInFrench() throws Exception {
        // Together with the fr-rFR qualifier, which gives the device a French locale, the server
        // is restarted on a copy of the default data with weglotEnabled flipped to true.
        Path data = Files.createTempFile("backend-data", ".json");
        Files.writeString(data, Files.readString(Path.of(BackendServer.DEFAULT_DATA))
                .replace("\"weglotEnabled\": false", "\"weglotEnabled\": true"));
        backend.stop();
        backend = BackendServer.start(data, 0);
        pointAt(backend.baseUrl());
        enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());

        Realm realm = Realm.getDefaultInstance();
        // The translated title may arrive after the start returns, so the test polls for it before
        // asserting.
        waitFor(() -> "Été".equals(ProductRepository.findCategory(realm, "gid://shopify/Collection/301").getTitle()));
        assertEquals("Été", ProductRepository.findCategory(realm, "gid://shopify/Collection/301").getTitle());
    }

    /** Showcases and review sorts cached by an older version that no longer parse: the start reports its error instead of crashing. */
    @Test
    public void unreadableCachedShowcasesAndReviewSortsAreReportedAsTheStartsError() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<Exception> errors = new java.util.ArrayList<>();
        // Only the callback matters here: onError collects each reported exception.
        AppStartManager manager = new AppStartManager(host, "demo-shop", null, null, null, null, false, false, false,
                null, null, null, null, null, false, false, new ShopConfigCallback() {
                    public void onLoadingStarted() { }
                    public void onUpdateRequired() { }
                    public void onStoreSelectionRequired() { }
                    public void onError(AppStartManager m, Exception e, int code, StartRetry retry) { errors.add(e); }
                    public void execute(CurrencyCheckListener listener) { }
                });
        // Started empty by hand, as enterBehindTheCheck does before processAppConfig.
        manager.pendingLoads = new java.util.ArrayList<>();
        // showcaseJson's showcases value is a number and reviewSortJson ends mid-object; commit
        // writes both before the loads read them.
        manager.prefs.edit().putString("showcaseJson", "{\"showcases\": 3}").putString("reviewSortJson", "[{\"key\":").commit();

        manager.loadShowcases(); // not authenticated: the cached copies are read at once
        manager.loadReviewSort();
        shadowOf(Looper.getMainLooper()).idle();

        // One error for each load: both failures reach onError instead of being thrown.
        assertEquals(2, errors.size());
    }

    /** The start behind the licence check, from the host activity up to enterApp opening the home screen. */
    public static InitialDataConfigDto enterBehindTheCheck(Activity host) throws Exception {
        return enterBehindTheCheck(host, false);
    }

    /** The same, for a start that a push opened (sendNotification). */
    public static InitialDataConfigDto enterBehindTheCheck(Activity host, boolean fromPush) throws Exception {
        // The third argument is the deep-link product id the home screen later receives; fromPush
        // is passed through in its slot.
        AppStartManager manager = new AppStartManager(host, "demo-shop", "gid://shopify/Product/1001", null, null, null,
                false, false, false, null, null, null, null, null, fromPush, false, new ShopConfigCallback() {
                    public void onLoadingStarted() { }
                    public void onUpdateRequired() { }
                    public void onStoreSelectionRequired() { }
                    public void onError(AppStartManager m, Exception e, int code, StartRetry retry) { }
                    // Answering the currency check with OK lets the start continue past it.
                    public void execute(CurrencyCheckListener listener) { listener.onResult("OK"); }
                });
        BelritoApplication app = BelritoApplication.instance;
        io.swagger.client.model.AuthenticateDto dto = StartDataMapper.createAuthenticateDto("demo-shop",
                io.swagger.client.model.AuthenticateDto.EnvironmentEnum.LIVE, "device-1");
        // Authentication runs asynchronously; AuthenticateCallback leaves the token on the app,
        // and the wait below polls for it.
        new io.swagger.client.api.AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticateCallback(null, dto, "request-1"));
        waitFor(() -> app.authToken != null);
        // Later calls through apiClient, the initial-data fetch included, carry this token.
        app.apiClient.setAccessToken(app.authToken);
        BlockingQueue<InitialDataConfigDto> served = new ArrayBlockingQueue<>(1);
        // The initial data is requested in the device's language code, and the success callback
        // hands it to a one-slot queue.
        new ApplicationConfigEndpointsApi(app.apiClient).getInitialDataAsync(com.belrito.base.util.AppUtils.getLanguageCode(), new io.swagger.client.ApiCallback<InitialDataConfigDto>() {
            public void onFailure(io.swagger.client.ApiException e, int code, java.util.Map headers) { }
            public void onSuccess(InitialDataConfigDto data, int code, java.util.Map headers) { served.add(data); }
            public void onUploadProgress(long a, long b, boolean c) { }
            public void onDownloadProgress(long a, long b, boolean c) { }
        });
        // poll waits at most ten seconds and yields null if nothing arrived, and the reads below
        // then throw.
        InitialDataConfigDto initialData = served.poll(10, TimeUnit.SECONDS);

        ShopSettings shop = new ShopSettings();
        shop.setName(initialData.getShop().getName());
        shop.setCheckoutDomain(initialData.getShop().getCheckoutDomain());
        shop.setStorefrontToken(initialData.getShop().getStorefrontToken());
        Realm realm = Realm.getDefaultInstance();
        // AppConfig, the mapped theme and the shop settings are written in one transaction.
        realm.beginTransaction();
        AppConfig config = new AppConfig();
        config.setGuestMode(Boolean.TRUE.equals(initialData.getApplication().getGuestMode())); // as handleInitialData stores the served guest mode
        realm.copyToRealmOrUpdate(config);
        realm.copyToRealmOrUpdate(StartDataMapper.mapTheme(initialData.getTheme(), initialData.getApplication().getAppId()));
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
        // The settings row is saved from the same initial data, after the commit.
        DbHelper.saveSettings(initialData);

        manager.pendingLoads = new java.util.ArrayList<>(); // as reloadData starts it
        manager.processAppConfig(initialData, initialData.getTheme(), DbHelper.getAppConfig(realm));
        // The host records the home screen's start once the app is entered.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        return initialData;
    }
}
