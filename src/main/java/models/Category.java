/*
 * Stores one collection with its id, handle, title and image URL, and plugs into the translation
 * code through TranslatableItem: the id serves as the lookup key and the title is the text that
 * gets translated.
 */
package models;

import app.model.TranslatableItem;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A shop collection (category) as the app stores it. */
public class Category extends RealmObject implements TranslatableItem {
    @PrimaryKey
    private String id;
    private String handle;
    private String title;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getTranslation() {
        return title;
    }

    /**
     * Overwrites title itself, so after a translation getTitle returns the translated text and the
     * untranslated title is no longer held here.
     */
    @Override
    public void setTranslation(String translation) {
        this.title = translation;
    }
}
