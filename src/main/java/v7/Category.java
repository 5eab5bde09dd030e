package v7;

import io.realm.RealmObject;

/** A category linked from a stored product. */
public class Category extends RealmObject {
}
