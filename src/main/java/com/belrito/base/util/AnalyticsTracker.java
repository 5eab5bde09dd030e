package com.belrito.base.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belrito.base.model.ProductEventData;

/**
 * The app's analytics: screens, events and checkout steps. The outside analytics services cannot
 * run here, so events are written to the log.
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
    public final xd.c_2 eventClient = new xd.c_2();
    public zd.d_2 trackerConfig;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** Whether the shop has the install-tracking integration ("cuebiq"). */
    public boolean isCuebiqEnabled() {
        if (!models.FeatureFlags.isIntegrationActive("cuebiq")) {
            return false;
        }
        if (trackerConfig == null) {
            trackerConfig = new zd.d_2(com.belrito.BelritoApplication.instance);
        }
        return true;
    }

    /** Facebook app events go out while the shop has Facebook on and the Facebook SDK is set up. */
    public void setFacebook(boolean enabled) {
        facebookEnabled = enabled;
        facebookLogger = enabled ? com.facebook.appevents.AppEventsLogger.newLogger(com.belrito.BelritoApplication.instance) : null;
    }

    public void track(String name) {
        Log.d(TAG, "track " + name);
    }

    public void trackEvent(Context context, String name) {
        Log.d(TAG, "event " + name);
    }

    public void trackScreen(Context context, String screen) {
        Log.d(TAG, "screen " + screen);
    }

    public void logEvent(String name, Bundle parameters) {
        Log.d(TAG, "event " + name + (parameters != null ? " " + parameters : ""));
    }

    public void logEvent(ProductEventData event) {
        Log.d(TAG, "event " + event);
    }

    public void logProductEvent(String productId, String action) {
        Log.d(TAG, "product " + action + " " + productId);
    }

    /** A product tapped in a list, with the list it was in ("ALL_PRODUCT", "SEARCH", ...). */
    public void trackProductClick(String listSource, model.Product product) {
        Log.d(TAG, "product click " + listSource + " " + product.getId());
    }

    public void logCheckoutStep(String step) {
        Log.d(TAG, "checkout step " + step);
    }

    public void sendEvent(ProductEventData event) {
        Log.d(TAG, "send " + event);
    }

    /** The first event of an install. */
    public void sendFirstEvent(ProductEventData event) {
        Log.d(TAG, "first " + event);
    }

    public void identifyUser(String userId, String action) {
        Log.d(TAG, "user " + userId + " " + action);
    }

    public void saveSession(SessionManager.Session session) {
        this.session = session;
    }

    /** The parameters the next tracked request carries (the visit's custom variables). */
    public tracking.TrackingParams pendingParams;

    /** The visit-scope custom variables: whether a customer is logged in, and which. */
    public void fillCustomVariables(trackingvars.CustomVariableSet variables) {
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
