/*
 * Exercises the push path against a local BackendServer. The messaging service reports each
 * received push as delivered, and a tap on the shown notification drives AppStartManager to mark
 * it read. The device's push token goes out with authentication and again when it changes. The
 * notification list loads pages from the backend. setUp points every service URL and the API
 * client at the server, sets the shop id and authenticates before each test, so every test starts
 * with an auth token; tearDown stops the server.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonNotificationActivity;
import com.belrito.base.service.FirebaseMessageService;

import app.net.ServiceUrls;
import backendstub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications: a push is reported delivered and its tap marks it read; the push token goes with the authentication; the list shows the backend's notifications a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed, so every address below comes from baseUrl rather than from a fixed
        // port.
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication app = BelritoApplication.instance;
        app.apiClient.setBasePath(backend.baseUrl());
        app.shopId = "demo-shop";
        // The authentication names device "device-1", the id under which the token test later
        // looks up the first push token.
        io.swagger.client.model.AuthenticateDto dto = helpers.StartDataMapper.createAuthenticateDto("demo-shop",
                io.swagger.client.model.AuthenticateDto.EnvironmentEnum.LIVE, "device-1");
        // No activity is given to the callback; setUp waits until the application holds an auth
        // token, so no test runs unauthenticated.
        new io.swagger.client.api.AuthenticationEndpointsApi(app.apiClient).authenticateAsync(dto, new AuthenticateCallback(null, dto, "request-1"));
        AppStartTest.waitFor(() -> app.authToken != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPushIsReportedDeliveredAndItsTapMarksItRead() throws Exception {
        // Enters the app through the start check on a throwaway activity before the push arrives.
        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        // The gcm.notification extras give the title and body shown, and "n2" is the id the
        // backend counts deliveries for and later marks read.
        Intent push = new Intent().putExtra("gcm.notification.title", "Shoes are back")
                .putExtra("gcm.notification.body", "Our best seller is in stock").putExtra("notificationId", "n2");
        // startCommand hands the push intent to the created service as a started command.
        Robolectric.buildService(FirebaseMessageService.class, push).create().startCommand(0, 1);
        AppStartTest.waitFor(() -> backend.deliveredCount("n2") > 0);
        // Exactly one delivery report is expected, so the single push must not be counted twice.
        assertEquals(1, backend.deliveredCount("n2"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is what a tap would send, and its saved extras carry
        // the notification id and the sendNotification flag used below.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        BelritoApplication.instance.notificationId = tap.getStringExtra("notificationId"); // the launcher's part
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Built as the launcher would build it, with the tap's sendNotification extra (false when
        // absent) in its place and the other inputs left null or false.
        AppStartManager start = new AppStartManager(launcher, "demo-shop", null, null, null, null, false, false, false, null, null,
                null, null, null, tap.getBooleanExtra("sendNotification", false), false, null);
        start.pendingLoads = new java.util.ArrayList<>(); // as reloadData starts it
        start.enterApp();
        AppStartTest.waitFor(() -> backend.isRead("n2"));
        assertTrue(backend.isRead("n2"));
        // Entering the app must also start the next screen from the launcher.
        assertTrue(shadowOf(launcher).getNextStartedActivity() != null);
    }

    @Test
    public void thePushTokenReachesTheBackendWithTheAuthentication() throws Exception {
        // The token the messaging library already holds must have reached the backend with setUp's
        // authentication for device-1.
        String kept = com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(kept, backend.pushToken("device-1"));

        // onNewToken is called directly on a created service, as the library would call it when
        // the token changes.
        Robolectric.buildService(FirebaseMessageService.class).create().get().onNewToken("push-token-2");
        // The new token is looked up under the id AppUtils gives for this device, not the fixed
        // device-1 from setUp.
        String device = com.belrito.base.util.AppUtils.getDeviceId();
        AppStartTest.waitFor(() -> "push-token-2".equals(backend.pushToken(device)));
        assertEquals("push-token-2", backend.pushToken(device));
    }

    @Test
    public void pushesInOneSecondAreShownApartWithTheirOwnTargets() {
        // Three pushes are shown back to back, each with its own productId extra.
        for (String product : new String[] {"gid://shopify/Product/1001", "gid://shopify/Product/1002", "gid://shopify/Product/1003"}) {
            new app.checkout.NotificationHelper(RuntimeEnvironment.getApplication()).showNotification("New", "In stock",
                    new Intent().putExtra("productId", product), null);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Distinct productIds are collected, so a count of three means each notification kept its
        // own target intent and none replaced another.
        java.util.Set<String> targets = new java.util.HashSet<>();
        for (android.app.Notification notification : shadowOf(manager).getAllNotifications()) {
            targets.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("productId"));
        }
        assertEquals(3, targets.size());
    }

    @Test
    public void theListShowsTheNotificationsNewestFirstAndPages() throws Exception {
        // The screen loads on creation, and the backend's first page holds ten notifications with
        // n3 first.
        CommonNotificationActivity screen = Robolectric.buildActivity(CommonNotificationActivity.class).setup().get();
        AppStartTest.waitFor(() -> screen.notifications.size() == 10);
        assertEquals("n3", screen.notifications.get(0).getId());
        ListView list = screen.findViewById(R.id.notificationList);
        assertEquals(10, list.getAdapter().getCount());
        View more = screen.findViewById(R.id.notificationMoreBtn);
        // The more button is visible while the backend has further notifications.
        assertEquals(View.VISIBLE, more.getVisibility());

        // More fetches the next page, which adds one notification, n4, after the first ten; with
        // nothing left the button is hidden.
        more.performClick();
        AppStartTest.waitFor(() -> screen.notifications.size() == 11);
        assertEquals("n4", screen.notifications.get(10).getId());
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(View.GONE, more.getVisibility());
    }
}
