/*
 * Enters the app behind the licence check once, then counts the download and open events recorded
 * by analytics.EventTracker and by the Recorder of the app's FirebaseAnalytics instance. Counts
 * are taken before the start and compared after it, so events recorded earlier in the same process
 * don't affect the result.
 */
package app.handlers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.belrito.BelritoApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.net.ServiceUrls;
import backendstub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The start's analytics events reach the event tracker and Firebase (their stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ServiceUrls.pointAllAt(backend.baseUrl());
        // The API client keeps its own base path, so it is pointed at the server separately.
        BelritoApplication.instance.apiClient.setBasePath(backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static FirebaseAnalytics.Recorder firebase() {
        return FirebaseAnalytics.getInstance(BelritoApplication.instance).a;
    }

    /**
     * Adds the Firebase entries with this name to the tracker events whose "event" value equals
     * it; the upper- and lower-case spellings are counted by separate calls.
     */
    private static long count(String name) {
        long inFirebase = firebase().names.stream().filter(name::equals).count();
        List<Map<String, Object>> tracked = analytics.EventTracker.getInstance().events();
        return inFirebase + tracked.stream().filter(e -> name.equals(e.get("event"))).count();
    }

    /** The first start sends the download (with its action) and app_open. */
    @Test
    public void theFirstStartSendsTheDownloadAndAppOpen() throws Exception {
        long downloads = count("APP_DOWNLOAD") + count("app_download");
        long opens = count("APP_OPEN") + count("app_open");

        AppStartTest.enterBehindTheCheck(Robolectric.buildActivity(Activity.class).setup().get());
        // Waits until the upper-case open event exists and the lower-case count alone passes the
        // combined count taken before.
        AppStartTest.waitFor(() -> count("APP_OPEN") > 0 && count("app_open") > opens);
        assertEquals(downloads + 2, count("APP_DOWNLOAD") + count("app_download")); // the event tracker and Firebase
        assertEquals(opens + 3, count("APP_OPEN") + count("app_open")); // the event tracker and Firebase twice
        List<String> names = firebase().names;
        // names and params are index-aligned, so the index of the last APP_DOWNLOAD name finds
        // that event's Bundle.
        Bundle download = firebase().params.get(names.lastIndexOf("APP_DOWNLOAD"));
        assertEquals("APPLICATION", download.getString("source"));
        assertEquals("ANDROID", download.getString("platform"));
    }
}
