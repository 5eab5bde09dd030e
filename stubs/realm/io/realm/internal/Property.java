// Stand-in for Realm Java's io.realm.internal.Property: a property of the schema, by name; the "native"
// handle is its index in this registry.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class Property {
    static final List<String> NAMES = new ArrayList<>();

    private Property() {
    }

    public static int convertFromRealmFieldType(RealmFieldType fieldType, boolean isRequired) {
        return fieldType.ordinal() * 2 + (isRequired ? 0 : 1);
    }

    public static synchronized long nativeCreatePersistedProperty(String name, String publicName, int type, boolean isPrimary, boolean isIndexed) {
        NAMES.add(name);
        return NAMES.size() - 1;
    }

    public static synchronized long nativeCreatePersistedLinkProperty(String name, String publicName, int type, String linkedClassName) {
        NAMES.add(name);
        return NAMES.size() - 1;
    }
}
