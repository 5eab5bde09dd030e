package v7;

import io.realm.RealmObject;

/** A record listed by the s1_2 model. */
public class c1_2 extends RealmObject {
}
