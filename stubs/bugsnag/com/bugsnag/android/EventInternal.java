// Stand-in for the data held by a Bugsnag event (com.bugsnag:bugsnag-android, not served here).
package com.bugsnag.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventInternal {
    /** How severe the event is. */
    public final SeverityReason severityReason = new SeverityReason();
    /** The context shown for the event. */
    public String t;
    /** The class name of the error. */
    public String u;
    /** Extra metadata by section. */
    public final Metadata metadata = new Metadata();
    public final Throwable error;

    public EventInternal(Throwable error) {
        this.error = error;
        this.u = error == null ? null : error.getClass().getName();
        this.t = u;
    }

    public static class SeverityReason {
        public Severity currentSeverity = Severity.ERROR;
    }

    public static class Metadata {
        public final Map<String, Map<String, Object>> sections = new LinkedHashMap<>();

        public void addMetadata(String section, String key, Object value) {
            Map<String, Object> values = sections.get(section);
            if (values == null) {
                values = new LinkedHashMap<>();
                sections.put(section, values);
            }
            values.put(key, value);
        }
    }
}
