package app.model;

import io.realm.RealmObject;

/** A tag of a blog article. */
public class Tag extends RealmObject {
    public String value;

    public String getValue() {
        return value;
    }
}
