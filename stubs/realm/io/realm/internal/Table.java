// Stand-in for Realm Java's io.realm.internal.Table: the stored objects of one class, each under an object
// key, plus cells (column key -> value) for rows written through generated proxies.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Table {
    private final String name;
    private final LinkedHashMap<Long, Object> objects = new LinkedHashMap<>();
    private final Map<Long, Map<Long, Object>> cells = new HashMap<>();
    private long nextKey;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * isDefault is ignored here, while Realm's Table passes it to native code along with the
     * value.
     */
    public synchronized void setLink(long columnKey, long rowKey, long value, boolean isDefault) {
        putCell(columnKey, rowKey, value);
    }

    public synchronized void setNull(long columnKey, long rowKey, boolean isDefault) {
        putCell(columnKey, rowKey, null);
    }

    public synchronized void setString(long columnKey, long rowKey, String value, boolean isDefault) {
        putCell(columnKey, rowKey, value);
    }

    synchronized long createRow() {
        long key = nextKey++;
        cells.put(key, new HashMap<>());
        return key;
    }

    synchronized Object getCell(long columnKey, long rowKey) {
        Map<Long, Object> row = cells.get(rowKey);
        return row == null ? null : row.get(columnKey);
    }

    synchronized void putCell(long columnKey, long rowKey, Object value) {
        cells.computeIfAbsent(rowKey, k -> new HashMap<>()).put(columnKey, value);
    }

    public synchronized Object getObject(long rowKey) {
        return objects.get(rowKey);
    }

    public synchronized List<Object> getObjects() {
        return new ArrayList<>(objects.values());
    }

    public synchronized boolean containsObject(Object object) {
        for (Object stored : objects.values()) {
            if (stored == object) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addObject(Object object) {
        objects.put(nextKey++, object);
    }

    public synchronized boolean removeObject(Object object) {
        return objects.values().removeIf(stored -> stored == object);
    }

    public synchronized void clear() {
        objects.clear();
        cells.clear();
    }
}
