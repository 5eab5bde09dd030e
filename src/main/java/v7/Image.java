package v7;

import io.realm.RealmObject;

/** An image linked from stored products and content. */
public class Image extends RealmObject {
}
