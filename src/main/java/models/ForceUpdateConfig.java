package models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The app versions that must update, with the store link and message. */
public class ForceUpdateConfig extends RealmObject {
    public RealmList<VersionItem> versions = new RealmList<>();
    public String url;
    public String message;
}
