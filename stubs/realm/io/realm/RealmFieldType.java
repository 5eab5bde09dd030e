// Stand-in for Realm Java's io.realm.RealmFieldType (the kinds the generated proxies name).
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DOUBLE, DATE, OBJECT, LIST
}
