// Stand-in for Realm Java's io.realm.internal.OsSharedRealm: the version of the store a Realm reads.
package io.realm.internal;

public final class OsSharedRealm {
    private long version;

    public VersionID getVersionID() {
        return new VersionID(version);
    }

    public void advanceVersion() {
        version++;
    }

    public static final class VersionID {
        public final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the version alone, while Realm's VersionID also carries an index and
            // compares both.
            return o instanceof VersionID && ((VersionID) o).version == version;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(version);
        }
    }
}
