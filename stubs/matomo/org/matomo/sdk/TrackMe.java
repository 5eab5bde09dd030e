// Stand-in for the Matomo SDK's TrackMe (org.matomo.sdk, not served here): the parameters of one
// tracking request.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> values = new LinkedHashMap<>();

    public TrackMe() {
    }

    /** A copy of the base's parameters. */
    public TrackMe(TrackMe base) {
        values.putAll(base.toMap());
    }

    /** A null value removes the parameter. */
    public synchronized TrackMe set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public synchronized TrackMe set(QueryParams key, String value) {
        return set(key.toString(), value);
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized String get(QueryParams key) {
        return get(key.toString());
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
