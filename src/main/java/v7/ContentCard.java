package v7;

import io.realm.RealmObject;

/** A content card linked from stored products and content. */
public class ContentCard extends RealmObject {
}
