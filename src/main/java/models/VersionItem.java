package models;

import io.realm.RealmObject;

/** One app version listed in a configuration. */
public class VersionItem extends RealmObject {
    public String value;
}
