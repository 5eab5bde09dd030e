// Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging, not
// served here): the token is made and kept on the device; topics are kept locally; nothing
// reaches a push server.
package com.google.firebase.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Unlike the real client, which gets tokens and topic subscriptions through Firebase servers, this
 * stub keeps both in shared preferences and returns already-completed tasks.
 */
public class FirebaseMessaging {
    private static final String PREFERENCES = "com.google.firebase.messaging";
    @SuppressLint("StaticFieldLeak")
    private static FirebaseMessaging instance;

    /** The application context. */
    public final Context context;
    /** Auto-init setting. */
    public final AutoInit autoInit;

    FirebaseMessaging(Context context) {
        Context app = context.getApplicationContext();
        this.context = app == null ? context : app;
        this.autoInit = new AutoInit(preferences());
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(currentApplication());
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            // The real getInstance uses the default FirebaseApp, while this stub reaches the
            // application through ActivityThread by reflection.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to start messaging in", e);
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The device's registration token, made once and then kept. */
    public Task<String> getToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString("token", null);
        if (token == null) {
            // The token is a local random UUID without dashes rather than one issued by the
            // server.
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> deleteToken() {
        preferences().edit().remove("token").apply();
        return Tasks.forResult(null);
    }

    public Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = new HashSet<>(preferences().getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        preferences().edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = new HashSet<>(preferences().getStringSet("topics", new HashSet<>()));
        topics.remove(topic);
        preferences().edit().putStringSet("topics", topics).apply();
        return Tasks.forResult(null);
    }

    public Set<String> subscribedTopics() {
        return new HashSet<>(preferences().getStringSet("topics", new HashSet<>()));
    }

    public boolean isAutoInitEnabled() {
        return autoInit.isEnabled();
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInit.setEnabled(enabled);
    }

    /** Whether the client starts by itself; on unless turned off. */
    public static class AutoInit {
        private final SharedPreferences preferences;

        AutoInit(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isEnabled() {
            return preferences.getBoolean("auto_init", true);
        }

        void setEnabled(boolean enabled) {
            preferences.edit().putBoolean("auto_init", enabled).apply();
        }
    }
}
