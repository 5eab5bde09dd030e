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

    /** A map that can still be added to, holding the two entries. */
    public static <K, V> java.util.HashMap<K, V> of(K key1, V value1, K key2, V value2) {
        java.util.HashMap<K, V> map = new java.util.HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
