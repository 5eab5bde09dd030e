/*
 * Answers feature and integration questions for the rest of the app through static methods that
 * read the stored data again on every call. Most switches come from the stored Settings through
 * flag(), which turns a missing Settings row into false. Reviews and the currency fallback come
 * from AppConfig instead. Integrations are looked up by id in Realm, and their configuration is a
 * list of key and value entries scanned in order. setCurrencyCode is the one writer: it stores the
 * customer's currency in Settings, which getCurrencyCode then prefers.
 */
package models;

import app.checkout.ProductRepository;
import helpers.DbHelper;
import io.realm.Realm;
import v7.Integration;
import v7.RealmMap;

/**
 * The app's feature switches, read from the stored settings and configuration, and the shop's
 * integrations (each stored under its id with its configuration entries).
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    private static Settings settings() {
        return ProductRepository.getSettings(Realm.getDefaultInstance());
    }

    /**
     * Central null guard: the predicate runs only when a Settings object exists, so every boolean
     * switch built on it is false before any settings are stored.
     */
    private static boolean flag(java.util.function.Predicate<Settings> read) {
        Settings settings = settings();
        return settings != null && read.test(settings);
    }

    public static boolean isAnalyticsEnabled() {
        return flag(s -> s.analyticsEnabled);
    }

    public static boolean isFirebaseEnabled() {
        return flag(s -> s.firebaseEnabled);
    }

    public static boolean isFacebookEnabled() {
        return flag(s -> s.facebookEnabled);
    }

    public static String getFacebookAppId() {
        Settings settings = settings();
        return settings != null ? settings.facebookAppId : null;
    }

    public static boolean isEventTrackingEnabled() {
        return flag(s -> s.eventTrackingEnabled);
    }

    public static boolean isProductTrackingEnabled() {
        return flag(s -> s.productTrackingEnabled);
    }

    public static boolean isWeglotEnabled() {
        return flag(s -> s.weglotEnabled);
    }

    public static boolean isLangShopEnabled() {
        return flag(s -> s.langShopEnabled);
    }

    public static boolean isMultiLanguageEnabled() {
        // multiLanguageEnabled is a boxed Boolean, so null is checked here before unboxing; the
        // other fields read here are primitives and need no such check.
        return flag(s -> s.multiLanguageEnabled != null && s.multiLanguageEnabled);
    }

    public static boolean isShopifyLanguagesEnabled() {
        return flag(s -> s.shopifyLanguagesEnabled);
    }

    public static boolean isMultiCurrencyEnabled() {
        return flag(s -> s.multiCurrencyEnabled);
    }

    public static boolean isSearchspringEnabled() {
        return flag(s -> s.searchspringEnabled);
    }

    public static String getSearchspringSiteId() {
        Settings settings = settings();
        return settings != null ? settings.searchspringSiteId : null;
    }

    public static boolean isBcFilterEnabled() {
        return flag(s -> s.bcFilterEnabled);
    }

    public static boolean isKiwiSizingEnabled() {
        return flag(s -> s.kiwiSizingEnabled);
    }

    public static boolean isKlaviyoEnabled() {
        return flag(s -> s.klaviyoEnabled);
    }

    public static boolean showOnlyAvailableProducts() {
        return flag(s -> s.onlyAvailableProducts);
    }

    public static boolean isUrlSearchEnabled() {
        return isBcFilterEnabled(); // URL suggestions: the filter app's GET
    }

    public static boolean isSiteSearchEnabled() {
        return isSearchspringEnabled(); // site search: Searchspring's suggest POST
    }

    public static String getSiteId() {
        return getSearchspringSiteId();
    }

    public static boolean isReviewsEnabled() {
        AppConfig config = DbHelper.getAppConfig(Realm.getDefaultInstance());
        return config != null && config.isReviewsEnabled();
    }

    /** The currency the customer chose, else the app's default currency, else "". */
    public static String getCurrencyCode() {
        Settings settings = settings();
        if (settings != null && settings.currencyCode != null) {
            return settings.currencyCode;
        }
        // Only a null stored code falls through to here; an empty string saved by setCurrencyCode
        // is returned as is, not replaced by the default.
        AppConfig config = DbHelper.getAppConfig(Realm.getDefaultInstance());
        return config != null && config.getDefaultCurrency() != null ? config.getDefaultCurrency() : "";
    }

    public static void setCurrencyCode(String currencyCode) {
        Realm realm = Realm.getDefaultInstance();
        Settings settings = settings();
        // An open transaction is committed first because Realm refuses a nested beginTransaction;
        // any work pending in it is saved at this point.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        try {
            if (settings == null) {
                // When no Settings row exists yet, a new one is stored, and the returned managed
                // copy is the object that receives the code.
                settings = realm.copyToRealmOrUpdate(new Settings());
            }
            settings.currencyCode = currencyCode;
        } finally {
            realm.commitTransaction();
        }
    }

    /**
     * The currencies of the multi-currency integration with the countries that use each
     * ("currency_regions", a JSON list); empty without one.
     */
    public static java.util.ArrayList<v7.CurrencyRegion> getCurrencyRegions() {
        // The value is a JSON list parsed with Gson. Malformed text makes Gson throw, while a
        // missing value or a JSON null yields an empty list instead of null.
        String json = getIntegrationValue("shopneymc", "currency_regions");
        java.util.ArrayList<v7.CurrencyRegion> regions = json == null ? null : new com.google.gson.Gson().fromJson(json,
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<v7.CurrencyRegion>>() {
                }.getType());
        return regions != null ? regions : new java.util.ArrayList<>();
    }

    /** Whether the shop has the integration with this id (e.g. "sizechart"). */
    public static boolean isIntegrationActive(String id) {
        return integration(id) != null;
    }

    /** A configuration value of an integration, or null. */
    public static String getIntegrationValue(String id, String key) {
        Integration integration = integration(id);
        if (integration == null || integration.getConfig() == null) {
            return null;
        }
        // Entries are checked in order and the first with an equal key wins; key must not be null,
        // since equals is called on it.
        for (RealmMap entry : integration.getConfig()) {
            if (key.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static Integration integration(String id) {
        return Realm.getDefaultInstance().where(Integration.class).equalTo("id", id).findFirst();
    }

    /**
     * Whether a rule of an integration (a size chart's) fits the product: "ALL", or the product's
     * tag, vendor, type, collection or id equal to the value. The variant, when given, is not used.
     */
    public static boolean matchesRule(model.Product product, model.ProductVariant variant, String ruleType, String ruleValue) {
        // Checked before the null guard and without regard to case, so "all" or "All" matches any
        // product even when ruleValue is null.
        if ("ALL".equalsIgnoreCase(ruleType)) {
            return true;
        }
        if (ruleType == null || ruleValue == null) {
            return false;
        }
        // Upper-casing with a fixed English locale makes "tag", "Tag" and "TAG" the same case on
        // any device locale; tag, vendor and type values themselves still compare
        // case-sensitively.
        switch (ruleType.toUpperCase(java.util.Locale.ENGLISH)) {
            case "TAG":
                return product.getTags().contains(ruleValue);
            case "VENDOR":
                return ruleValue.equals(product.getVendor());
            case "TYPE":
            case "PRODUCT_TYPE":
                return ruleValue.equals(product.getProductType());
            // Both sides go through normalizeId before comparing, and the first collection whose
            // normalized form equals the rule's returns true.
            case "COLLECTION":
                for (String collection : product.getCollections()) {
                    if (com.belrito.base.util.AppUtils.normalizeId(collection).equals(com.belrito.base.util.AppUtils.normalizeId(ruleValue))) {
                        return true;
                    }
                }
                return false;
            case "PRODUCT":
                return com.belrito.base.util.AppUtils.normalizeId(ruleValue).equals(com.belrito.base.util.AppUtils.normalizeId(product.getId()));
            default:
                return false;
        }
    }
}
