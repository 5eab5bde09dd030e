package v7;

import io.realm.RealmObject;

/** A product type linked from a stored product. */
public class ProductType extends RealmObject {
}
