// Stand-in for Realm Java's io.realm.internal.ColumnIndices: the ColumnInfo of each proxied class.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class ColumnIndices {
    private final Map<Class<?>, ColumnInfo> classToColumnInfo = new HashMap<>();

    public synchronized ColumnInfo getColumnInfo(Class<?> clazz) {
        ColumnInfo info = classToColumnInfo.get(clazz);
        if (info == null) {
            throw new IllegalStateException("No column information for class " + clazz.getName());
        }
        return info;
    }
}
