package v7;

import io.realm.RealmObject;

/** One key/value entry of an integration's configuration. */
public class RealmMap extends RealmObject {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
