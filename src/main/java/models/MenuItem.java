/*
 * Stores menu entries flat in Realm, each pointing at its parent by parentId, with display data
 * such as title, target, alignment, colours and icons. topLevel rebuilds the tree on demand by
 * filling each top-level entry's children list from those parentId links.
 */
package models;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/** An entry of the side menu or tab bar, with its target, colours and child entries. */
public class MenuItem extends RealmObject {
    @PrimaryKey
    private String id;
    private String parentId;
    private String title;
    private String type;
    private String targetId;
    private String alignment;
    private String color;
    private String selectedColor;
    private String textColor;
    private boolean iconTinted;
    private String icon;
    private String selectedIcon;
    /**
     * This stored list is rewritten by topLevel; once the item is managed, edits to it need an
     * open write transaction.
     */
    private RealmList<MenuItem> children = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public boolean isIconTinted() {
        return iconTinted;
    }

    public void setIconTinted(boolean iconTinted) {
        this.iconTinted = iconTinted;
    }

    public List<MenuItem> getChildren() {
        return children;
    }

    /**
     * The stored entries without a parent, in stored order, each group holding its child entries
     * (the start stores them flat, linked by parentId).
     */
    public static List<MenuItem> topLevel(Realm realm) {
        List<MenuItem> all = realm.where(MenuItem.class).findAll();
        List<MenuItem> top = new ArrayList<>();
        // Opens a transaction only when the caller has none, and commits only the one it opened,
        // so a caller that is already writing keeps control of its own transaction.
        boolean began = !realm.isInTransaction();
        if (began) {
            realm.beginTransaction();
        }
        for (MenuItem item : all) {
            // A null or empty parentId makes the entry top level. Its children list is cleared
            // first, so repeated calls rebuild the list instead of adding the same children twice.
            if (TextUtils.isEmpty(item.parentId)) {
                item.getChildren().clear();
                top.add(item);
            }
        }
        // Links only one level. With A (no parent), B (parent A) and C (parent B), A gets B, but C
        // is attached to nothing because B is not in top, and B's own list is left as stored.
        for (MenuItem item : all) {
            for (MenuItem parent : top) {
                if (parent.id.equals(item.parentId)) {
                    parent.getChildren().add(item);
                }
            }
        }
        if (began) {
            realm.commitTransaction();
        }
        return top;
    }
}
