// Stand-in for Realm Java's io.realm.internal.objectstore.OsObjectBuilder: makes a new row in a table.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.Set;

public class OsObjectBuilder {
    private final Table table;

    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public UncheckedRow createNewObject() {
        return UncheckedRow.create(table);
    }
}
