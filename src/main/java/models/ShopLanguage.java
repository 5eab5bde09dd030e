/*
 * Holds one shop language as a Realm-stored object: a locale code, a display name and two flags,
 * read and written through plain getters and setters with no checks.
 */
package models;

import io.realm.RealmObject;

/** A language of the shop. */
public class ShopLanguage extends RealmObject {
    private String locale;
    private String name;
    /**
     * Both flags read false until set. No setter clears the flag on other languages, so more than
     * one language can be marked primary.
     */
    private boolean primary;
    private boolean published;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }
}
