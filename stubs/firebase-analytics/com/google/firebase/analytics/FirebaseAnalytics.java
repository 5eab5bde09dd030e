// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here):
// events are kept in memory; nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase Analytics, which sends events to Google Analytics, this stub only records them
 * in memory and ignores the context passed to getInstance.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The event recorder (its zzy logs one event). */
    public final Recorder a = new Recorder();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zzy(name, params);
    }

    public void setUserId(String id) {
        a.userId = id;
    }

    public void setUserProperty(String name, String value) {
        Bundle property = new Bundle();
        property.putString(name, value);
        a.userProperties.add(property);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        a.enabled = enabled;
    }

    public static final class Recorder {
        public final List<String> names = new ArrayList<>();
        public final List<Bundle> params = new ArrayList<>();
        public final List<Bundle> userProperties = new ArrayList<>();
        public String userId;
        public boolean enabled = true;

        public synchronized void zzy(String name, Bundle parameters) {
            if (enabled) {
                names.add(name);
                params.add(parameters);
            }
        }
    }
}
