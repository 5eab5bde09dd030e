/*
 * Keeps the app's theme settings as one Realm object per app id: the style name, product-screen
 * switches and colours, the description setup and the menu type. Fields are public, and getters
 * cover them all except appId and menuType, which callers read directly.
 */
package models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The app's theme: style and the product screens' settings. */
public class Theme extends RealmObject {
    /**
     * Realm primary key, so a Realm holds one theme row per app id.
     */
    @PrimaryKey
    public String appId;
    public String style;
    public boolean quantityHidden;
    public String addToCartColor;
    public boolean richDescriptionEnabled;
    /**
     * A linked Realm object that may be null when none was stored, and getDescriptionConfig
     * returns it unchecked.
     */
    public DescriptionConfig descriptionConfig;
    public boolean outOfStockHidden;
    public String variantSelectorType;
    public boolean recommendationEnabled;
    public String imageDisplayMode;
    /** LEFT_MENU (the side menu home) or TAB_BAR (the tab bar home). */
    public String menuType;

    public String getStyle() {
        return style;
    }

    public boolean isQuantityHidden() {
        return quantityHidden;
    }

    public String getAddToCartColor() {
        return addToCartColor;
    }

    public boolean isRichDescriptionEnabled() {
        return richDescriptionEnabled;
    }

    public DescriptionConfig getDescriptionConfig() {
        return descriptionConfig;
    }

    public boolean isOutOfStockHidden() {
        return outOfStockHidden;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public boolean isRecommendationEnabled() {
        return recommendationEnabled;
    }

    public String getImageDisplayMode() {
        return imageDisplayMode;
    }
}
