package v7;

import io.realm.RealmObject;

/** A record linked from the r5_2 model. */
public class i2_2 extends RealmObject {
}
