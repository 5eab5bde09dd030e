package io.swagger.client.model;

/**
 * The theme of the application.
 */
public class ThemeConfigDTO {
    private String name;
    private MenuTypeEnum menuType;
    private VariantSelectorTypeEnum variantSelectorType;
    private String primaryColor;
    private String addToCartColor;
    private Boolean hideOutOfStock;
    private Boolean hideQuantity;
    private Boolean recommendationEnabled;
    private Boolean richDescriptionEnabled;

    public String L() {
        return name;
    }

    public void N(String name) {
        this.name = name;
    }

    public MenuTypeEnum t() {
        return menuType;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getAddToCartColor() {
        return addToCartColor;
    }

    public Boolean getHideOutOfStock() {
        return hideOutOfStock;
    }

    public Boolean getHideQuantity() {
        return hideQuantity;
    }

    public Boolean getRecommendationEnabled() {
        return recommendationEnabled;
    }

    public Boolean getRichDescriptionEnabled() {
        return richDescriptionEnabled;
    }

    public enum MenuTypeEnum {
        LEFT_MENU, TAB_BAR;

        public String getValue() {
            return name();
        }
    }

    public enum VariantSelectorTypeEnum {
        BLOCK, DROPDOWN;

        public String getValue() {
            return name();
        }
    }
}
