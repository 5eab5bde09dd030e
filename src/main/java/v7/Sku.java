package v7;

import io.realm.RealmObject;

/** A stock-keeping unit linked from a stored product. */
public class Sku extends RealmObject {
}
