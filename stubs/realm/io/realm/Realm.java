// Stand-in for Realm Java's io.realm.Realm: an in-memory object store for the process. Stored objects are
// the instances themselves, one table per class; copyToRealmOrUpdate of an object whose primary key (the
// field marked @PrimaryKey, else the field "id") is stored updates the stored object. Linked objects are
// stored with it.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm extends BaseRealm {
    private static final RealmConfiguration DEFAULT_CONFIGURATION = new RealmConfiguration("default.realm", null);
    private static final RealmSchema STORE = new RealmSchema();
    private static final ThreadLocal<Realm> INSTANCES = ThreadLocal.withInitial(() -> new Realm(DEFAULT_CONFIGURATION));

    private boolean inTransaction;
    private int references;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    public static Realm getDefaultInstance() {
        Realm realm = INSTANCES.get();
        realm.references++;
        return realm;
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

    // Each getDefaultInstance counts one reference; closing the last one ends an open transaction.
    public void close() {
        // After the last close the instance stays usable in this stub, while Realm closes it and
        // any later call on it throws.
        if (--references <= 0) {
            references = 0;
            inTransaction = false;
        }
    }

    // Writes go to the store at once, so a cancelled transaction only ends.
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // A null object gives null in this stub, and an object whose class has no key is simply
        // added, while Realm throws IllegalArgumentException in both cases.
        checkInTransaction();
        return (E) store(object, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        return (E) store(object, false, new IdentityHashMap<>());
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

    /**
     * Stores an object and the objects it links to. An object whose primary key is stored already
     * updates the stored one in place (which stays valid for whoever holds it) and that one is
     * returned; any other object is stored as it is.
     */
    private Object store(Object object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        if (done.containsKey(object)) {
            return done.get(object);
        }
        Table table = STORE.getTable(object.getClass());
        Object stored = object;
        if (!table.containsObject(object)) {
            Field key = primaryKey(object.getClass());
            Object old = null;
            if (key != null) {
                Object id = readField(key, object);
                for (Object candidate : table.getObjects()) {
                    if (Objects.equals(id, readField(key, candidate))) {
                        old = candidate;
                        break;
                    }
                }
            }
            // A duplicate key in copyToRealm throws IllegalArgumentException in this stub, while
            // Realm throws RealmPrimaryKeyConstraintException.
            if (old != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + readField(key, old));
            }
            if (old != null) {
                for (Field field : fields(object.getClass())) {
                    writeField(field, old, readField(field, object));
                }
                stored = old;
            } else {
                table.addObject(object);
            }
        }
        done.put(object, stored);
        if (stored instanceof RealmObject) {
            ((RealmObject) stored).deleted = false;
        }
        for (Field field : fields(stored.getClass())) {
            Object value = readField(field, stored);
            if (value instanceof RealmModel) {
                writeField(field, stored, store(value, true, done));
            } else if (value instanceof RealmList) {
                @SuppressWarnings("unchecked")
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmModel) {
                        list.set(i, store(list.get(i), true, done));
                    }
                }
            }
        }
        return stored;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static void writeField(Field field, Object object, Object value) {
        try {
            field.setAccessible(true);
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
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
