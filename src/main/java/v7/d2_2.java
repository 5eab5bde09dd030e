package v7;

import io.realm.RealmObject;

/** A record linked from the s1_2 model. */
public class d2_2 extends RealmObject {
}
