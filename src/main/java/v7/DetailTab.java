/*
 * A Realm model pairing one DetailTabConfig with a list of MetafieldEntry tabs, its accessors
 * implementing DetailTabRealmInterface.
 */
package v7;

import io.realm.DetailTabRealmInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/** The stored "DetailTab" record: a tab configuration and its tabs. */
public class DetailTab extends RealmObject implements DetailTabRealmInterface {
    private DetailTabConfig config;
    private RealmList<MetafieldEntry> tabs;

    public DetailTab() {
        // Only a Realm proxy instance passes this check and gets its object context injected; a
        // plain new DetailTab stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public DetailTabConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(DetailTabConfig config) {
        this.config = config;
    }

    @Override
    public RealmList<MetafieldEntry> getTabs() {
        // On an unmanaged instance tabs is null until setTabs is called.
        return tabs;
    }

    @Override
    public void setTabs(RealmList<MetafieldEntry> tabs) {
        this.tabs = tabs;
    }
}
