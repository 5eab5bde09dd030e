// Stand-in for Realm Java's io.realm.Realm: an in-memory object store for the process. Stored objects are
// the instances themselves, one table per class; an object with the same primary key (the field marked
// @PrimaryKey, else the field "id") is replaced on copyToRealmOrUpdate. Linked objects are stored with it.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

public class Realm extends BaseRealm {
    private static final RealmConfiguration DEFAULT_CONFIGURATION = new RealmConfiguration("default.realm", null);
    private static final RealmSchema STORE = new RealmSchema();
    private static final ThreadLocal<Realm> INSTANCES = ThreadLocal.withInitial(() -> new Realm(DEFAULT_CONFIGURATION));

    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static Realm getDefaultInstance() {
        return INSTANCES.get();
    }

    @Override
    public RealmSchema getSchema() {
        return STORE;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        sharedRealm.advanceVersion();
    }

    public void close() {
        inTransaction = false;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        store(object, true, new IdentityHashMap<>());
        return object;
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        store(object, false, new IdentityHashMap<>());
        return object;
    }

    public void deleteAll() {
        checkInTransaction();
        STORE.clear();
    }

    void remove(RealmObject object) {
        checkInTransaction();
        if (STORE.getTable(object.getClass()).removeObject(object)) {
            object.deleted = true;
        } else {
            throw new IllegalStateException("Object is not stored in this Realm.");
        }
    }

    <E> Iterable<Object> objects(Class<E> clazz) {
        return STORE.getTable(clazz).getObjects();
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void store(Object object, boolean update, Map<Object, Boolean> done) {
        if (object == null || done.put(object, Boolean.TRUE) != null) {
            return;
        }
        Table table = STORE.getTable(object.getClass());
        if (!table.containsObject(object)) {
            Field key = primaryKey(object.getClass());
            Object old = null;
            if (key != null) {
                Object id = readField(key, object);
                for (Object stored : table.getObjects()) {
                    if (Objects.equals(id, readField(key, stored))) {
                        old = stored;
                        break;
                    }
                }
            }
            if (old != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + readField(key, old));
            }
            if (old != null) {
                table.replaceObject(old, object);
                if (old instanceof RealmObject) {
                    ((RealmObject) old).deleted = true;
                }
            } else {
                table.addObject(object);
            }
        }
        if (object instanceof RealmObject) {
            ((RealmObject) object).deleted = false;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                Object value = readField(field, object);
                if (value instanceof RealmModel) {
                    store(value, true, done);
                } else if (value instanceof RealmList) {
                    for (Object item : (RealmList<?>) value) {
                        if (item instanceof RealmModel) {
                            store(item, true, done);
                        }
                    }
                }
            }
        }
    }

    static Field primaryKey(Class<?> clazz) {
        Field named = null;
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
                if (named == null && field.getName().equals("id") && !Modifier.isStatic(field.getModifiers())) {
                    named = field;
                }
            }
        }
        return named;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object readField(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
