// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo: a class's property names, whose positions
// serve as column keys.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {
    private static final List<OsObjectSchemaInfo> ALL = new ArrayList<>();

    public final long nativePtr;
    final String className;
    private final List<String> columns = new ArrayList<>();

    public OsObjectSchemaInfo(String publicClassName, String internalClassName, boolean embedded) {
        this.className = internalClassName;
        synchronized (ALL) {
            ALL.add(this);
            this.nativePtr = ALL.size() - 1;
        }
    }

    public static void nativeAddProperties(long nativePtr, long[] persistedProperties, long[] computedProperties) {
        OsObjectSchemaInfo info;
        synchronized (ALL) {
            info = ALL.get((int) nativePtr);
        }
        // Computed properties are ignored, and each column key is the property's position in this
        // list, not a key given out by Realm's native schema.
        for (long property : persistedProperties) {
            info.columns.add(Property.NAMES.get((int) property));
        }
    }

    public long getColumnKey(String propertyName) {
        int index = columns.indexOf(propertyName);
        if (index < 0) {
            throw new IllegalStateException("Property '" + propertyName + "' not found in class " + className);
        }
        return index;
    }
}
