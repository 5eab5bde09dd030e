/*
 * Realm-stored page record whose four fields are all private, each behind a plain getter and
 * setter.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A shop page: its title and its HTML text. */
public class Page extends RealmObject {
    /**
     * Realm primary key, so each stored Page has a distinct id. Unlike Blog, the id can be set
     * here.
     */
    @PrimaryKey
    private String id;
    /**
     * The handle is kept apart from the id; nothing in this class ties the two together.
     */
    private String handle;
    private String title;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
