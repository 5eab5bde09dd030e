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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The start from the launcher, against the backend stand-in that refuses the licence. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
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

    private void pointAt(String url) {
        ServiceUrls.pointAllAt(url);
        BelritoApplication.instance.apiClient.setBasePath(url);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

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
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = dialogSaying(app.getString(R.string.application_alert_message_disable));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://demo-shop.example", opened.getDataString());
    }

    @Test
    public void unreachableBackendOffersARetryThatStartsAgain() throws Exception {
        int port = backend.port();
        backend.stop();
        pointAt("http://127.0.0.1:" + port);
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog retry = dialogSaying(app.getString(R.string.connection_error_message));
        backend = BackendServer.start(port);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        dialogSaying(app.getString(R.string.application_alert_message_disable));
    }
}
