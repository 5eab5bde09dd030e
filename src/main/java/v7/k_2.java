package v7;

import io.realm.RealmObject;

/** A record linked from the s1_2 model. */
public class k_2 extends RealmObject {
}
