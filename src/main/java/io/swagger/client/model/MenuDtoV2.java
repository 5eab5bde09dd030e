/*
 * One menu entry. Its type says what kind of entry it is, targetId names the object it points at,
 * and the colour, alignment and icon fields style it. The entries are stored as a flat list, and
 * the hierarchy is rebuilt by matching each parentId to another entry's id.
 */
package io.swagger.client.model;

/**
 * An entry of the application's menu; entries of a group name it as parentId.
 */
public class MenuDtoV2 {
    private TypeEnum type;
    private String id;
    private String parentId;
    private String title;
    private String targetId;
    private String alignment;
    private String color;
    private String selectedColor;
    private String textColor;
    private Boolean iconTinted;
    private String icon;
    private String selectedIcon;

    public TypeEnum getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getColor() {
        return color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * iconTinted is a Boolean, so null must be handled before it is used as a condition.
     */
    public Boolean getIconTinted() {
        return iconTinted;
    }

    /**
     * The twenty kinds of menu entry. A type name not listed here cannot be held in the type
     * field.
     */
    public enum TypeEnum {
        SEARCH, NOTIFICATION, ALL_PRODUCT, URL, BLOG, PAGE, ABOUT, GROUP, RECENTLY_VIEWED, PRODUCT, SHOWCASE, MORE_TAB, CATEGORY, FAVORITES, LOYALTY, MY_ORDER, SHOPNEY_MESSAGE, ALL_COLLECTION, BASKET, MY_ACCOUNT;

        /**
         * Returns the constant's own name, so MY_ORDER gives "MY_ORDER".
         */
        public String getValue() {
            return name();
        }
    }
}
