// Stand-in for Realm Java's io.realm.internal.OsSchemaInfo: the object schemas, by class name.
package io.realm.internal;

import java.util.Collection;

public class OsSchemaInfo {
    private final Collection<OsObjectSchemaInfo> objectSchemas;

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemas) {
        this.objectSchemas = objectSchemas;
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        for (OsObjectSchemaInfo info : objectSchemas) {
            if (info.className.equals(className)) {
                return info;
            }
        }
        throw new IllegalStateException("Class '" + className + "' is not in the schema.");
    }
}
