// Stand-in for Realm Java's io.realm.RealmSchema: one table per stored class.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<Class<?>, Table> tables = new HashMap<>();
    public final ColumnIndices columnIndices = new ColumnIndices();

    public synchronized Table getTable(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            // Makes an empty table the first time a class is asked for, where Realm Java opens
            // that class's table in the Realm file.
            table = new Table(clazz.getSimpleName());
            tables.put(clazz, table);
        }
        return table;
    }

    public void checkIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    synchronized void clear() {
        for (Table table : tables.values()) {
            for (Object object : table.getObjects()) {
                if (object instanceof RealmObject) {
                    ((RealmObject) object).deleted = true;
                }
            }
            table.clear();
        }
    }
}
