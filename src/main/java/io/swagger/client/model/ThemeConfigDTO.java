/*
 * Holds the app theme: style, menu and variant-selector kinds, add-to-cart colour, image display
 * mode, flags for hidden quantity, hidden out-of-stock items, recommendations and rich
 * descriptions, and a free-form description config. Only style has a setter; the rest are
 * read-only.
 */
package io.swagger.client.model;

import java.util.Map;

/**
 * The theme of the application.
 */
public class ThemeConfigDTO {
    private String style;
    private MenuTypeEnum menuType;
    private VariantSelectorTypeEnum variantSelectorType;
    private String addToCartColor;
    private String imageDisplayMode;
    /**
     * These four flags are boxed, so null is possible and callers must check before using them as
     * booleans.
     */
    private Boolean quantityHidden;
    private Boolean outOfStockHidden;
    private Boolean recommendationEnabled;
    private Boolean richDescriptionEnabled;
    /**
     * The values are untyped Objects, so each reader must check a value's type before casting it.
     */
    private Map<String, Object> descriptionConfig;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public MenuTypeEnum getMenuType() {
        return menuType;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    public String getAddToCartColor() {
        return addToCartColor;
    }

    public String getImageDisplayMode() {
        return imageDisplayMode;
    }

    public Boolean getQuantityHidden() {
        return quantityHidden;
    }

    public Boolean getOutOfStockHidden() {
        return outOfStockHidden;
    }

    public Boolean getRecommendationEnabled() {
        return recommendationEnabled;
    }

    public Boolean getRichDescriptionEnabled() {
        return richDescriptionEnabled;
    }

    public Map<String, Object> getDescriptionConfig() {
        return descriptionConfig;
    }

    /**
     * getValue returns the constant's name, so TAB_BAR gives "TAB_BAR".
     */
    public enum MenuTypeEnum {
        LEFT_MENU, TAB_BAR;

        public String getValue() {
            return name();
        }
    }

    /**
     * Same rule as above: DROPDOWN gives "DROPDOWN".
     */
    public enum VariantSelectorTypeEnum {
        BLOCK, DROPDOWN;

        public String getValue() {
            return name();
        }
    }
}
