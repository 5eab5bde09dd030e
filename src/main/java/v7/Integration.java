/*
 * Realm model for a stored integration, read and written through the accessors of
 * IntegrationRealmInterface; its config holds RealmMap key/value rows.
 */
package v7;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.IntegrationRealmInterface;

/** A stored integration: its id, its configuration entries and its category key. */
public class Integration extends RealmObject implements IntegrationRealmInterface {
    /**
     * As the primary key, id lets copyToRealmOrUpdate replace an existing row with the same id
     * instead of adding a second one.
     */
    @PrimaryKey
    private String id;
    private RealmList<RealmMap> config;
    private String categoryKey;

    public Integration() {
        // Only Realm's generated proxy subclasses pass this check, and they need their object
        // context injected before use.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String value) {
        this.id = value;
    }

    @Override
    public RealmList<RealmMap> getConfig() {
        return config;
    }

    @Override
    public void setConfig(RealmList<RealmMap> value) {
        this.config = value;
    }

    @Override
    public String getCategoryKey() {
        return categoryKey;
    }

    @Override
    public void setCategoryKey(String value) {
        this.categoryKey = value;
    }
}
