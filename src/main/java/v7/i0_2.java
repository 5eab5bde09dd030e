package v7;

import io.realm.RealmObject;

/** A record linked from the s1_2 model. */
public class i0_2 extends RealmObject {
}
