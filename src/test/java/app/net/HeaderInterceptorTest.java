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

/** Backend requests carry the running app's version, locale and install id. */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Test
    public void requestCarriesAppVersionLocaleAndDeviceId() throws Exception {
        BelritoApplication app = (BelritoApplication) RuntimeEnvironment.getApplication();
        app.preferences.edit().putString("defaultLocale", "de-DE").commit();
        HeaderInterceptor interceptor = new HeaderInterceptor(app, "b", "d", "f", "h", "m", "mf", "p", "br", "ho", "s");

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

        assertEquals("1.0", sent[0].header("x-shopney-bundle-version"));
        assertEquals("de-DE", sent[0].header("x-shopney-locale"));
        assertEquals(app.getPackageName(), sent[0].header("x-shopney-bundle"));
        String deviceId = sent[0].header("x-shopney-vdid");
        assertFalse(deviceId == null || deviceId.isEmpty() || deviceId.equals("null"));
    }
}
