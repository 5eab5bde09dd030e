package app.util;

import java.util.Collections;
import java.util.Map;

/** Maps written inline. */
public final class MapHelpers {
    private MapHelpers() {
    }

    /** A map holding the one entry. */
    public static <K, V> Map<K, V> of(K key, V value) {
        return Collections.singletonMap(key, value);
    }
}
