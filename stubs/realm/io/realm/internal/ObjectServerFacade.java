// Stand-in for Realm Java's io.realm.internal.ObjectServerFacade: the non-sync facade (no sync here).
package io.realm.internal;

public class ObjectServerFacade {
    private static final ObjectServerFacade NON_SYNC = new ObjectServerFacade();

    public static ObjectServerFacade getFacade(boolean needSyncFacade) {
        if (needSyncFacade) {
            throw new IllegalStateException("Realm sync is not available.");
        }
        return NON_SYNC;
    }
}
