/*
 * Realm-stored blog record keyed by id. Title and description have setters; the id only has a
 * getter.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The blog an article belongs to (its title and description). */
public class Blog extends RealmObject {
    /**
     * Realm primary key, so each stored Blog has its own id.
     */
    @PrimaryKey
    public String id;
    public String title;
    /**
     * Unlike id and title, description is private and reached only through its getter and setter.
     */
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
