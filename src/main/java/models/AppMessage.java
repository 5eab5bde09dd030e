package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A message from the shop to the app, with its read flag. */
public class AppMessage extends RealmObject {
    @PrimaryKey
    public String id;
    public String date;
    public String text;
    public String type;
    public boolean read;

    public boolean isRead() {
        return read;
    }
}
