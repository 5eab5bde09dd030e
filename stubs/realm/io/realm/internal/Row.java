// Stand-in for Realm Java's io.realm.internal.Row: one object's cells, by column key.
package io.realm.internal;

public interface Row {
    long getObjectKey();

    Table getTable();

    String getString(long columnKey);

    void setString(long columnKey, String value);

    void setNull(long columnKey);

    boolean isNullLink(long columnKey);

    long getLink(long columnKey);

    void setLink(long columnKey, long value);

    void nullifyLink(long columnKey);

    OsList getModelList(long columnKey);
}
