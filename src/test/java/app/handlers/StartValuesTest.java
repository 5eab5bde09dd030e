package app.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.util.AppUtils;

import app.net.ServiceUrls;
import backendstub.BackendServer;
import org.robolectric.shadows.ShadowDialog;
import theme.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Values of the served initial data reach the code that reads them, from behind the start check. */
@RunWith(RobolectricTestRunner.class)
public class StartValuesTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Activity openProduct(String productId) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = AppUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productId", productId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The stored Weglot key lets the start fetch the shop's languages (the stand-in refuses other keys). */
    @Test
    public void theStartFetchesTheShopsLanguagesWithTheServedWeglotKey() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        assertEquals(Arrays.asList("en", "fr"), BelritoApplication.instance.languages);
    }

    /** The served chatEnabled shows the product page's chat entry. */
    @Test
    public void theChatEntryShowsWhenTheShopHasChatOn() throws Exception {
        AppStartTest.enterBehindTheCheck(host());
        Activity page = openProduct("gid://shopify/Product/1001");
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.feedbackLy).getVisibility());
    }

    /** The launcher keeps the push's notification id, and the start marks that notification read. */
    @Test
    public void aStartFromAPushMarksItsNotificationRead() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("notificationId", "n1").putExtra("sendNotification", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        AppStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null); // the licence check ends that start
        AppStartTest.enterBehindTheCheck(splash, true);
        AppStartTest.waitFor(() -> backend.readNotifications().contains("n1"));
        assertTrue(backend.readNotifications().contains("n1"));
    }
}
