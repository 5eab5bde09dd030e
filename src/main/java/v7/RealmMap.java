package v7;

import io.realm.RealmObject;

/** One key/value entry of an integration's configuration. */
public class RealmMap extends RealmObject {
}
