// Stand-in for Realm Java's io.realm.RealmObject: a stored object is the instance itself, kept by the
// in-memory store of Realm; deleting it takes it out of the store and makes it invalid.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient boolean deleted;

    public final boolean isValid() {
        return !deleted;
    }

    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    public static boolean isFrozen(RealmModel object) {
        return false;
    }
}
