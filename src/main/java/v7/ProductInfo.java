package v7;

import io.realm.RealmObject;

/** Extra information linked from a stored product. */
public class ProductInfo extends RealmObject {
}
