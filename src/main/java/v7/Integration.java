package v7;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.s3_2;

/** A stored integration: its id, its configuration entries and its category key. */
public class Integration extends RealmObject implements s3_2 {
    @PrimaryKey
    private String id;
    private RealmList<RealmMap> config;
    private String categoryKey;

    public Integration() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String a() {
        return id;
    }

    @Override
    public void b(String value) {
        this.id = value;
    }

    @Override
    public RealmList<RealmMap> E() {
        return config;
    }

    @Override
    public void V(RealmList<RealmMap> value) {
        this.config = value;
    }

    @Override
    public String F7() {
        return categoryKey;
    }

    @Override
    public void m1(String value) {
        this.categoryKey = value;
    }
}
