package app.util;

import java.util.HashMap;

/** Maps written inline. */
public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the given key, value, key, value, ... pairs. */
    public static HashMap<Object, Object> hashMapOf(Object... keysAndValues) {
        HashMap<Object, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
