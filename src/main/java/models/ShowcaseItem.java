/*
 * Holds the content of one showcase entry as a Realm object with public fields and getters. The
 * content is an optional image, texts, a target id, a type, an optional date and discount, and
 * colours for title, subtitle, text, button and background. The id carries no primary-key
 * annotation, so stored items are not keyed by it and several may share the same id.
 */
package models;

import io.realm.RealmObject;

/** One item of a home showcase (a banner, product, collection, countdown, discount...). */
public class ShowcaseItem extends RealmObject {
    public String id;
    public com.belrito.base.model.Media image;
    public String title;
    public String subtitle;
    public String targetId;
    public String type;
    public String text;
    /**
     * The date and the discount fields are plain text, and nothing here parses them.
     */
    public String date;
    public String discountCode;
    public String discountValue;
    /**
     * Primitive, so an item whose flag was never set reads false.
     */
    public boolean enabled;
    public String aspectRatio;
    public String titleColor;
    public String subtitleColor;
    public String buttonText;
    public String buttonColor;
    public String textColor;
    public String backgroundColor;

    public String getId() {
        return id;
    }

    public com.belrito.base.model.Media getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public String getDiscountValue() {
        return discountValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
