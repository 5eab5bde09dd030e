package v7;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/** The configuration a product detail tab set links to. */
public class DetailTabConfig extends RealmObject {
    public DetailTabConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
