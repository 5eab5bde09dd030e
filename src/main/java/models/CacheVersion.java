package models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The app versions whose start clears the stored data. */
public class CacheVersion extends RealmObject {
    public RealmList<VersionItem> versions = new RealmList<>();
}
