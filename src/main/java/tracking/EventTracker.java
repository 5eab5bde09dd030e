package tracking;

import android.util.Base64;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.net.ServiceUrls;
import models.FeatureFlags;

/**
 * Klaviyo track events: {event, token, properties, customer_properties}, sent base64-encoded as
 * the "data" parameter of the track endpoint.
 */
public final class EventTracker {
    private static final Gson GSON = new Gson();

    private EventTracker() {
    }

    /** A new event with its name and the shop's public Klaviyo key. */
    public static JSONObject createEvent(String name) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("event", name);
        event.put("token", FeatureFlags.getIntegrationValue("klaviyo", "publicKey"));
        return event;
    }

    public static JSONObject toJson(Object properties) throws JSONException {
        return new JSONObject(GSON.toJson(properties));
    }

    /** The event as the track endpoint takes it; null for no event. */
    public static String encode(JSONObject event) {
        return event == null ? null : Base64.encodeToString(event.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Sends the encoded event off the main thread; nothing is sent for none. Failures are dropped. */
    public static void send(String data) {
        if (data == null) {
            return;
        }
        try {
            sendRequest(ServiceUrls.klaviyo + "/api/track?data=" + URLEncoder.encode(data, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException ignored) {
        }
    }

    /** GETs the address off the main thread; failures are dropped. */
    public static void sendRequest(String address) {
        new Thread(() -> {
            try {
                URL url = new URL(address);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream ignored = connection.getInputStream()) {
                    connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
        }, "EventTracker").start();
    }
}
