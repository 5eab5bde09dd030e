package v7;

import io.realm.RealmObject;

/** A metafield linked from a stored product. */
public class Metafield extends RealmObject {
}
