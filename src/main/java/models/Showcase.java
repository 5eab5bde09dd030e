/*
 * Describes one home-screen section as a Realm object keyed by id, with its dates, titles,
 * colours, layout and button settings, an optional countdown timer and a list of items. All fields
 * are public, so besides the getters, code may assign them directly, as the showcase products
 * callback does when it replaces the items list on success. The boxed settings (Boolean, Integer)
 * can be null, while the primitive flags read false until set.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.List;

/** A section of the home screen: its layout, colours, timer and items. */
public class Showcase extends RealmObject {
    /**
     * Realm primary key, so a Realm stores one showcase per id.
     */
    @PrimaryKey
    public String id;
    public Boolean active;
    public Date startDate;
    public Date endDate;
    public String title;
    public String subtitle;
    public String position;
    public String type;
    /**
     * Starts empty, so getItems is non-null on a new object. getItems returns this list itself
     * rather than a copy, so changes made through it change the showcase.
     */
    public RealmList<ShowcaseItem> items = new RealmList<>();
    public String titleColor;
    public String backgroundColor;
    public String categoryHandle;
    /**
     * Boxed, so it is null when unset. Unboxing it without a null check throws
     * NullPointerException, and getItemCount returns it unchecked.
     */
    public Integer itemCount;
    public String sortKey;
    public com.belrito.base.model.Media image;
    public boolean reverse;
    public String layout;
    public String alignment;
    public String style;
    public String size;
    public String displayMode;
    public String buttonText;
    public boolean showAll;
    public String targetId;
    public String buttonColor;
    /**
     * Boxed like active and hideExpired, so null (unset) is distinct from false.
     */
    public Boolean fullWidth;
    public Integer padding;
    public boolean showTimer;
    public String timerColor;
    /**
     * The timer date and its colours are plain text, and nothing here parses or checks them.
     */
    public String timerDate;
    public String timerTextColor;
    public String timerStyle;
    public String badgeText;
    public Boolean hideExpired;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public List<ShowcaseItem> getItems() {
        return items;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public String getSortKey() {
        return sortKey;
    }

    public com.belrito.base.model.Media getImage() {
        return image;
    }

    public boolean isReverse() {
        return reverse;
    }

    public String getLayout() {
        return layout;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getStyle() {
        return style;
    }

    public String getSize() {
        return size;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public String getButtonText() {
        return buttonText;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public Integer getPadding() {
        return padding;
    }

    public boolean isShowTimer() {
        return showTimer;
    }

    public String getBadgeText() {
        return badgeText;
    }

    /**
     * Returns categoryHandle, exposed under the name getHandle.
     */
    public String getHandle() {
        return categoryHandle;
    }
}
