/*
 * Runs the app's launch screen under Robolectric against a local BackendServer and prints the text
 * the resulting screen shows, for inspection by eye rather than assertions. The test starts the
 * server, points service URLs and the API client at it, builds the launcher intent with extras
 * parsed from the start.extras system property, drives the main looper for a fixed time, then
 * walks the view tree and any showing dialog. The server is stopped in finally, so it is stopped
 * even when a step throws.
 */
package com.belrito.base.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belrito.BelritoApplication;

import app.net.ServiceUrls;
import backendstub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start example: plays the host's part under Robolectric. It starts the backend stand-in,
 * points the app at it, launches the launcher with the extras given as -Dstart.extras=key=value,...
 * (none for a plain start), runs the main looper until the screen settles and prints what the
 * screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        try {
            ServiceUrls.pointAllAt(backend.baseUrl());
            BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
            // An absent property gives an empty string, which splits into one empty pair and adds
            // nothing; a pair without '=' or starting with '=' is skipped, and the value keeps any
            // later '=', so a=b=c gives extra a with value b=c.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
            Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
            // Sixty rounds of idling plus 50 ms sleeps give background threads about three seconds
            // to post their results to the main looper.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Only the next started activity is reported; the tree printed below is still the
            // launcher's.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("== screen: " + activity.getClass().getSimpleName()
                    + (next != null ? " -> opened " + next.getComponent().getClassName() + " " + next.getExtras() : ""));
            print(activity.getWindow().getDecorView());
            // getLatestDialog can return a dialog that has since closed, hence the isShowing
            // check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        // An invisible or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews, buttons and edit texts included, print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // Children are visited depth first in child order, so the output follows the layout's
        // order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
