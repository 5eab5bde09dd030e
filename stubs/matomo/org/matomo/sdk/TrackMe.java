// Stand-in for the Matomo SDK's TrackMe (org.matomo.sdk, not served here): the parameters of one
// tracking request.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> values = new LinkedHashMap<>();

    /** A null value removes the parameter. */
    public synchronized TrackMe set(QueryParams key, String value) {
        if (value == null) {
            values.remove(key.toString());
        } else {
            values.put(key.toString(), value);
        }
        return this;
    }

    public synchronized String get(QueryParams key) {
        return values.get(key.toString());
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
