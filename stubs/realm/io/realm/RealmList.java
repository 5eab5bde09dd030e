// Stand-in for Realm Java's io.realm.RealmList: a plain list; the managed form wraps an OsList of row keys.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;
import java.util.Collections;

public class RealmList<E> extends ArrayList<E> {
    private final transient OsList osList;

    public RealmList() {
        this.osList = null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.osList = osList;
        for (int i = 0; i < osList.size(); i++) {
            add((E) realm.get((Class) clazz, osList.getRowKey(i), false, Collections.<String>emptyList()));
        }
    }

    public boolean isManaged() {
        return osList != null;
    }
}
