/*
 * Checks the headers that HeaderInterceptor adds to a request. send runs the interceptor once over
 * a hand-built chain and returns the request it passes on, and each test reads headers off that
 * request. The first test stores a locale before sending. The second swaps the JVM-wide default
 * locale and time zone, then puts them back afterwards.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrito.BelritoApplication;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

/** Backend requests carry the running app's version, locale and install id. */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Test
    public void requestCarriesAppVersionLocaleAndDeviceId() throws Exception {
        BelritoApplication app = (BelritoApplication) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the locale is stored before send runs the interceptor.
        app.preferences.edit().putString("defaultLocale", "de-DE").commit();
        Request request = send(app);

        assertEquals("1.0", request.header("x-shopney-bundle-version"));
        assertEquals("de-DE", request.header("x-shopney-locale"));
        assertEquals(app.getPackageName(), request.header("x-shopney-bundle"));
        String deviceId = request.header("x-shopney-vdid");
        // Rejects the text "null" as well as null or empty, so an id produced by turning a null
        // into a string still fails.
        assertFalse(deviceId == null || deviceId.isEmpty() || deviceId.equals("null"));
    }

    /** In France the zone's local name has letters a header cannot carry: the zone goes out in English, with the full set. */
    @Test
    public void aFrenchDeviceKeepsTheFullHeaderSet() throws Exception {
        // Default locale and time zone are shared by the whole JVM, so both are saved here and
        // restored in finally; otherwise later tests would run with French settings.
        Locale locale = Locale.getDefault();
        TimeZone zone = TimeZone.getDefault();
        Locale.setDefault(Locale.FRANCE);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            Request request = send((BelritoApplication) RuntimeEnvironment.getApplication());
            assertEquals("Central European Standard Time", request.header("x-shopney-zone"));
            // The expected value is the fifth constructor argument given in send, so a header
            // besides the zone still goes out with the value it was handed.
            assertEquals("m", request.header("x-shopney-mdl"));
        } finally {
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    /** The request as the interceptor hands it on. */
    private static Request send(BelritoApplication app) throws Exception {
        // The one- and two-letter arguments are passed as they stand; these tests read back only
        // the fifth.
        HeaderInterceptor interceptor = new HeaderInterceptor(app, "b", "d", "f", "h", "m", "mf", "p", "br", "ho", "s");

        // A one-slot array lets the anonymous chain keep the request it receives, because a
        // captured local must be effectively final; it stays null if the interceptor never calls
        // proceed.
        Request[] sent = new Request[1];
        interceptor.intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return new Request.Builder().url("http://127.0.0.1/api/authenticate").build();
            }

            @Override
            public Response proceed(Request request) {
                sent[0] = request;
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).build();
            }

            @Override
            public Connection connection() {
                return null;
            }
        });
        return sent[0];
    }
}
