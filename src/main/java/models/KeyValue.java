/*
 * A generic key and text value pair stored in Realm, used for the free-form data lists of other
 * configuration objects.
 */
package models;

import io.realm.RealmObject;

/** A key and its value as text. */
public class KeyValue extends RealmObject {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
