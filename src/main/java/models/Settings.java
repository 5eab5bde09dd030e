/*
 * Keeps the app's feature settings as one Realm object keyed by appId. Most members are public
 * fields that other code, FeatureFlags among it, reads directly or through getters. Primitive
 * flags read false or 0 when unset, while the two boxed Booleans can also be null. currencyCode is
 * written by FeatureFlags.setCurrencyCode, and getCurrencyCode prefers it over the configured
 * default.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/** The app's feature settings (from the initial data) that screens and requests read. */
public class Settings extends RealmObject {
    /**
     * Primary key, so storing another Settings with the same appId replaces this row rather than
     * adding one.
     */
    @PrimaryKey
    public String appId;
    /**
     * Three states: true, false, or null when unset. isSoldOutLabelEnabled returns it boxed, so
     * callers that unbox it must handle null.
     */
    public Boolean soldOutLabelEnabled;
    public boolean vendorVisible;
    public boolean quickAddToCartEnabled;
    public boolean quickSortEnabled;
    public boolean messagingEnabled;
    public boolean nativeNavigation;
    public boolean cartEventEnabled;
    public String checkoutScrollSelector;
    public boolean linkInterceptionEnabled;
    public boolean storeUrlSharing;
    public boolean multiCurrencyEnabled;
    public boolean feedbackEnabled;
    public boolean recentlyViewedEnabled;
    public String themeName;
    /**
     * Primitive, so it reads 0 when the data never set it.
     */
    public int productsPerPage;
    /**
     * Starts as an empty list, never null, and getCollectionIds returns this same list.
     */
    public RealmList<String> collectionIds = new RealmList<>();
    public String defaultLanguage;
    /**
     * Can be null; FeatureFlags.isMultiLanguageEnabled counts null as off.
     */
    public Boolean multiLanguageEnabled;
    public boolean analyticsEnabled;
    public boolean firebaseEnabled;
    public boolean facebookEnabled;
    public String facebookAppId;
    public boolean eventTrackingEnabled;
    public boolean productTrackingEnabled;
    public boolean weglotEnabled;
    public boolean langShopEnabled;
    public boolean shopifyLanguagesEnabled;
    public boolean searchspringEnabled;
    public String searchspringSiteId;
    public boolean bcFilterEnabled;
    public boolean kiwiSizingEnabled;
    public boolean klaviyoEnabled;
    public boolean onlyAvailableProducts;
    public boolean webCheckoutEnabled;
    /**
     * Null means no currency has been chosen yet, and getCurrencyCode then falls back to the
     * configured default.
     */
    public String currencyCode;

    public String getAppId() {
        return appId;
    }

    public Boolean isSoldOutLabelEnabled() {
        return soldOutLabelEnabled;
    }

    public boolean isVendorVisible() {
        return vendorVisible;
    }

    public boolean isQuickAddToCartEnabled() {
        return quickAddToCartEnabled;
    }

    public boolean isQuickSortEnabled() {
        return quickSortEnabled;
    }

    public boolean isMessagingEnabled() {
        return messagingEnabled;
    }

    public boolean isNativeNavigation() {
        return nativeNavigation;
    }

    public boolean isCartEventEnabled() {
        return cartEventEnabled;
    }

    public String getCheckoutScrollSelector() {
        return checkoutScrollSelector;
    }

    public boolean isLinkInterceptionEnabled() {
        return linkInterceptionEnabled;
    }

    public boolean isStoreUrlSharing() {
        return storeUrlSharing;
    }

    public boolean isMultiCurrencyEnabled() {
        return multiCurrencyEnabled;
    }

    public boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getProductsPerPage() {
        return productsPerPage;
    }

    public List<String> getCollectionIds() {
        return collectionIds;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public void setMultiLanguageEnabled(Boolean multiLanguageEnabled) {
        this.multiLanguageEnabled = multiLanguageEnabled;
    }
}
