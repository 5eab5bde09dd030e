package v7;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/** One tab of a product detail tab set (schema name "DetailTabTab"). */
public class MetafieldEntry extends RealmObject {
    public MetafieldEntry() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
