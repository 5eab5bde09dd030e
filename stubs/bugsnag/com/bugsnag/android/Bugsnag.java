// Stand-in for the Bugsnag client (com.bugsnag:bugsnag-android, not served here): no reports
// leave the device; the events kept by the callbacks are held in memory.
package com.bugsnag.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Bugsnag {
    private static final List<Event> sent = new ArrayList<>();
    private static final EventInternal.Metadata metadata = new EventInternal.Metadata();
    private static boolean started;

    private Bugsnag() {
    }

    public static void start(Context context) {
        started = true;
    }

    /** Metadata added to every later event. */
    public static void addMetadata(String section, String key, Object value) {
        synchronized (metadata) {
            metadata.addMetadata(section, key, value);
        }
    }

    /** Once started: builds the event, lets the callback fill or drop it, and keeps it when not dropped. */
    public static void notify(Throwable error, OnErrorCallback callback) {
        if (!started) {
            return;
        }
        Event event = new Event(error);
        synchronized (metadata) {
            for (Map.Entry<String, Map<String, Object>> section : metadata.sections.entrySet()) {
                for (Map.Entry<String, Object> value : section.getValue().entrySet()) {
                    event.impl.metadata.addMetadata(section.getKey(), value.getKey(), value.getValue());
                }
            }
        }
        if (callback.onError(event)) {
            synchronized (sent) {
                sent.add(event);
            }
        }
    }

    public static List<Event> sentEvents() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
