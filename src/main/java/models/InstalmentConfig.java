/*
 * Describes the instalment offer shown next to prices: an on/off switch, a title, an icon URL, a
 * provider name and a list of key and value pairs for extra settings, all exposed by plain
 * accessors.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The instalment payment offer shown with prices. */
public class InstalmentConfig extends RealmObject {
    private boolean enabled;
    private String title;
    private String iconUrl;
    private String provider;
    /**
     * Starts empty rather than null; setData swaps in a new list reference.
     */
    private RealmList<KeyValue> data = new RealmList<>();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public RealmList<KeyValue> getData() {
        return data;
    }

    public void setData(RealmList<KeyValue> data) {
        this.data = data;
    }
}
