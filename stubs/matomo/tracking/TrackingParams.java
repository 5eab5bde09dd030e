// Stand-in for the Matomo-style tracker's request parameters (the tracking SDK is not served
// here).
package tracking;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackingParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    /** A null value removes the parameter. */
    public synchronized TrackingParams set(QueryParam key, String value) {
        if (value == null) {
            values.remove(key.toString());
        } else {
            values.put(key.toString(), value);
        }
        return this;
    }

    public synchronized String get(QueryParam key) {
        return values.get(key.toString());
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(values);
    }
}
