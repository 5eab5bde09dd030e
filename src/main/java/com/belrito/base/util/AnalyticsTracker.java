package com.belrito.base.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belrito.base.model.ProductEventData;

/**
 * The app's analytics: screens, events and checkout steps, handed to the analytics services the
 * shop has on.
 */
public final class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /** The shared event object; callers fill it and pass it to sendEvent or logEvent. */
    public final ProductEventData eventData = new ProductEventData();
    public SessionManager.Session session = new SessionManager.Session();
    public boolean facebookEnabled;
    /** Facebook App Events, made when the shop turns Facebook on. */
    public com.facebook.appevents.AppEventsLogger facebookLogger;
    /** Firebase Analytics, for the events sent there as well. */
    public final com.google.firebase.analytics.FirebaseAnalytics firebase =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(com.belrito.BelritoApplication.instance);
    /** The install tracker's base event parameters and its tracker (made once it is on). */
    public final org.matomo.sdk.TrackMe eventClient = new org.matomo.sdk.TrackMe();
    public org.matomo.sdk.Tracker trackerConfig;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** Whether the shop has the install-tracking integration ("cuebiq"). */
    public boolean isCuebiqEnabled() {
        if (!models.FeatureFlags.isIntegrationActive("cuebiq")) {
            return false;
        }
        if (trackerConfig == null) {
            trackerConfig = new org.matomo.sdk.Tracker(com.belrito.BelritoApplication.instance);
        }
        return true;
    }

    /** Facebook app events go out while the shop has Facebook on and the Facebook SDK is set up. */
    public void setFacebook(boolean enabled) {
        facebookEnabled = enabled;
        facebookLogger = enabled ? com.facebook.appevents.AppEventsLogger.newLogger(com.belrito.BelritoApplication.instance) : null;
    }

    public void track(String name) {
        deliver(name, null);
    }

    public void trackEvent(Context context, String name) {
        deliver(name, null);
    }

    public void trackScreen(Context context, String screen) {
        deliver("screen_view", parameters("screen_name", screen));
    }

    public void logEvent(String name, Bundle parameters) {
        deliver(name, parameters);
    }

    public void logEvent(ProductEventData event) {
        deliver(event.action, parameters(event));
    }

    public void logProductEvent(String productId, String action) {
        deliver(action, parameters("item_id", productId));
    }

    /** A product tapped in a list, with the list it was in ("ALL_PRODUCT", "SEARCH", ...). */
    public void trackProductClick(String listSource, model.Product product) {
        deliver("select_item", parameters("item_list_name", listSource, "item_id", product.getId()));
    }

    public void logCheckoutStep(String step) {
        deliver("checkout_progress", parameters("checkout_step", step));
    }

    public void sendEvent(ProductEventData event) {
        deliver(event.action, parameters(event));
    }

    /** The first event of an install. */
    public void sendFirstEvent(ProductEventData event) {
        deliver(event.action, parameters(event));
    }

    /** The signed-in customer: Firebase takes the id as its user id, and the action is sent. */
    public void identifyUser(String userId, String action) {
        firebase.setUserId(userId);
        deliver(action, parameters("user_id", userId));
    }

    /**
     * Hands an event to each service the shop has on: Firebase Analytics, Facebook app events and
     * the install tracker ("cuebiq"). Events carry the signed-in customer's id when there is one.
     */
    private void deliver(String name, Bundle parameters) {
        Bundle values = parameters != null ? new Bundle(parameters) : new Bundle();
        String customerId = CommonFunctions.getCustomerId();
        if (customerId != null) {
            values.putString("customer_id", customerId);
        }
        Log.d(TAG, "event " + name + " " + values);
        if (models.FeatureFlags.isFirebaseEnabled()) {
            firebase.logEvent(name, values);
        }
        if (facebookEnabled && facebookLogger != null) {
            facebookLogger.logEvent(name, values);
        }
        if (isCuebiqEnabled()) {
            org.matomo.sdk.TrackMe event = new org.matomo.sdk.TrackMe(eventClient).set("event", name);
            for (String key : values.keySet()) {
                event.set(key, String.valueOf(values.get(key)));
            }
            trackerConfig.track(event);
        }
    }

    /** Parameters from key/value pairs; null values are left out. */
    private static Bundle parameters(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                bundle.putString(pairs[i], pairs[i + 1]);
            }
        }
        return bundle;
    }

    private static Bundle parameters(ProductEventData event) {
        return parameters("source", event.source, "platform", event.platform, "type", event.type,
                "name", event.name, "details", event.details);
    }

    public void saveSession(SessionManager.Session session) {
        this.session = session;
    }

    /** The parameters the next tracked request carries (the visit's custom variables). */
    public org.matomo.sdk.TrackMe pendingParams;

    /** The visit-scope custom variables: whether a customer is logged in, and which. */
    public void fillCustomVariables(org.matomo.sdk.extra.CustomVariables variables) {
        variables.put(1, "loggedIn", String.valueOf(com.belrito.BelritoApplication.instance.isCustomerLoggedIn()));
        variables.put(2, "customerId", CommonFunctions.getCustomerId());
    }

    public enum EventType {
        MENU
    }

    public enum ListType {
        PRODUCT_LIST,
        FAVORITES_LIST,
        RECENTLY_LIST
    }

    public enum ScreenType {
        PRODUCT_DETAIL
    }
}
