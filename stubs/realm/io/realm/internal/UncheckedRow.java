// Stand-in for Realm Java's io.realm.internal.UncheckedRow: a row of an in-memory Table.
package io.realm.internal;

public class UncheckedRow implements Row {
    private final Table table;
    private final long key;

    UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    public static UncheckedRow create(Table table) {
        return new UncheckedRow(table, table.createRow());
    }

    @Override
    public long getObjectKey() {
        return key;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public String getString(long columnKey) {
        return (String) table.getCell(columnKey, key);
    }

    @Override
    public void setString(long columnKey, String value) {
        table.setString(columnKey, key, value, false);
    }

    @Override
    public void setNull(long columnKey) {
        table.setNull(columnKey, key, false);
    }

    @Override
    public boolean isNullLink(long columnKey) {
        return table.getCell(columnKey, key) == null;
    }

    @Override
    public long getLink(long columnKey) {
        return (Long) table.getCell(columnKey, key);
    }

    @Override
    public void setLink(long columnKey, long value) {
        table.setLink(columnKey, key, value, false);
    }

    @Override
    public void nullifyLink(long columnKey) {
        table.setNull(columnKey, key, false);
    }

    @Override
    public OsList getModelList(long columnKey) {
        // Makes and stores an empty list the first time a column is read, where Realm Java wraps
        // the row's list in the Realm file.
        Object list = table.getCell(columnKey, key);
        if (list == null) {
            list = new OsList();
            table.putCell(columnKey, key, list);
        }
        return (OsList) list;
    }
}
