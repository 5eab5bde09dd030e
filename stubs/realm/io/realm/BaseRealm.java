// Stand-in for Realm Java's io.realm.BaseRealm (shared part of a Realm instance).
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.util.List;

public abstract class BaseRealm {
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    public final long threadId = Thread.currentThread().getId();
    public final RealmConfiguration configuration;
    public final OsSharedRealm sharedRealm = new OsSharedRealm();

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public abstract RealmSchema getSchema();

    /**
     * Only the calling thread is checked in this stub, while Realm also throws once the instance
     * has been closed.
     */
    public void checkIfValid() {
        if (threadId != Thread.currentThread().getId()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /**
     * Always false in this stub, while Realm reports true for a frozen instance.
     */
    public boolean isFrozen() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E get(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        return (E) getSchema().getTable(clazz).getObject(rowKey);
    }

    /** What a generated proxy reads while it is being built. */
    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }
    }
}
