package io.swagger.client.model;

import java.util.List;

/**
 * An entry of the application's menu.
 */
public class MenuDtoV2 {
    private TypeEnum type;
    private String id;
    private String title;
    private String targetId;
    private String url;
    private String iconUrl;
    private String color;
    private String selectedColor;
    private Boolean iconTinted;
    private List<MenuDtoV2> children;

    public TypeEnum y() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getColor() {
        return color;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public Boolean getIconTinted() {
        return iconTinted;
    }

    public List<MenuDtoV2> getChildren() {
        return children;
    }

    public enum TypeEnum {
        SEARCH, NOTIFICATION, ALL_PRODUCT, URL, BLOG, PAGE, ABOUT, GROUP, RECENTLY_VIEWED, PRODUCT, SHOWCASE, MORE_TAB, CATEGORY, FAVORITES, LOYALTY, MY_ORDER, SHOPNEY_MESSAGE, ALL_COLLECTION, BASKET, MY_ACCOUNT;

        public String getValue() {
            return name();
        }
    }
}
