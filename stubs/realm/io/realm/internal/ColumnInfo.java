// Stand-in for Realm Java's io.realm.internal.ColumnInfo: column keys of one class, by property name.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> columnKeys;
    private final boolean mutable;

    protected ColumnInfo(int mapSize, boolean mutable) {
        this.columnKeys = new HashMap<>(mapSize);
        this.mutable = mutable;
    }

    protected final long addColumnDetails(String javaName, String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long key = objectSchemaInfo.getColumnKey(columnName);
        // Keeps only the column key, while Realm's ColumnInfo also records each column's type and
        // linked class.
        columnKeys.put(javaName, key);
        return key;
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
