package v7;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A stored record that an action removes by its id. */
public class StoredEntity extends RealmObject {
    @PrimaryKey
    public String id;
}
