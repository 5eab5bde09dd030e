package v7;

import io.realm.RealmObject;

/** A tax linked from a stored product. */
public class Tax extends RealmObject {
}
