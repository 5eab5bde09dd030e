/*
 * Holds one application's configuration: identity data, URLs, feature flags, numeric limits, and
 * nested objects for cache versions, forced updates, instalments, marketing consent, messages,
 * offline notifications and payment options. The same type is each element of the list from GET
 * /api/applicationConfig and the application part of InitialDataConfigDto. It has getters only, so
 * code outside the class cannot reassign a field. Every field is a reference type, so any getter
 * returns null for a value that was never filled in.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The application's configuration: identity, licence state, features and texts.
 */
public class ApplicationConfigInitialDataDto {
    /**
     * This is a Long, not a long, so a missing value stays null instead of becoming 0.
     */
    private Long lastUpdate;
    private String packageName;
    private String appName;
    private String appId;
    /**
     * Each Boolean flag can be TRUE, FALSE or null. Writing if (getX()) unboxes the value and
     * throws NullPointerException on null, so test Boolean.TRUE.equals(getX()) instead.
     */
    private Boolean abandonedCartEnabled;
    private Boolean active;
    private String termsUrl;
    private Boolean cartEnabled;
    /**
     * Nested objects are held by reference, and the getter returns this same instance, so all
     * callers share one object.
     */
    private CacheVersionDto cacheVersion;
    private Boolean shareEnabled;
    private Boolean currencyEnabled;
    private String customCss;
    private Boolean reviewsEnabled;
    private Boolean debugEnabled;
    private Boolean wishlistEnabled;
    private ForceUpdate forceUpdate;
    private Boolean newArrivalsEnabled;
    private Boolean loyaltyEnabled;
    /**
     * Numeric limits are Integer, so null means the value was not filled in, and unboxing it into
     * an int throws. No range is checked here, so 0 or a negative value is kept as given.
     */
    private Integer maxCartQuantity;
    private InstalmentConfigDto instalmentConfig;
    private String logoUrl;
    private String defaultCurrency;
    private Boolean referralEnabled;
    private String privacyUrl;
    private MarketingPermission marketingPermission;
    /**
     * Lists are returned as held, not copied. Adding to or removing from the list returned by
     * getMessages() changes this object's own list. The list itself may also be null.
     */
    private List<ApplicationMessage> messages;
    private Boolean chatEnabled;
    private List<NotificationOfflineDTO> offlineNotifications;
    private Boolean socialLoginEnabled;
    private Integer pageSize;
    /**
     * Like messages and offlineNotifications, paymentOptions can be null when absent, so check for
     * null before iterating.
     */
    private List<PaymentOptionDTO> paymentOptions;
    private String supportEmail;
    private String sizeChartUrl;
    private Boolean pickupEnabled;
    private List<String> cartBarHiddenUsers;
    private String searchUrl;
    private Boolean rtl;
    private Boolean autoTranslate;
    private String storeLocatorUrl;
    private Integer gridColumns;
    private Boolean giftCardEnabled;
    private String checkoutUrl;
    private Boolean guestMode;
    private Boolean trial;
    private Boolean subscriptionEnabled;

    public Long getLastUpdate() {
        return lastUpdate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public Boolean getAbandonedCartEnabled() {
        return abandonedCartEnabled;
    }

    public Boolean getActive() {
        return active;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public Boolean getCartEnabled() {
        return cartEnabled;
    }

    public CacheVersionDto getCacheVersion() {
        return cacheVersion;
    }

    public Boolean getShareEnabled() {
        return shareEnabled;
    }

    public Boolean getCurrencyEnabled() {
        return currencyEnabled;
    }

    public String getCustomCss() {
        return customCss;
    }

    public Boolean getReviewsEnabled() {
        return reviewsEnabled;
    }

    public Boolean getDebugEnabled() {
        return debugEnabled;
    }

    public Boolean getWishlistEnabled() {
        return wishlistEnabled;
    }

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public Boolean getNewArrivalsEnabled() {
        return newArrivalsEnabled;
    }

    public Boolean getLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public Integer getMaxCartQuantity() {
        return maxCartQuantity;
    }

    public InstalmentConfigDto getInstalmentConfig() {
        return instalmentConfig;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public Boolean getReferralEnabled() {
        return referralEnabled;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public MarketingPermission getMarketingPermission() {
        return marketingPermission;
    }

    public List<ApplicationMessage> getMessages() {
        return messages;
    }

    public Boolean getChatEnabled() {
        return chatEnabled;
    }

    public List<NotificationOfflineDTO> getOfflineNotifications() {
        return offlineNotifications;
    }

    public Boolean getSocialLoginEnabled() {
        return socialLoginEnabled;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public List<PaymentOptionDTO> getPaymentOptions() {
        return paymentOptions;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSizeChartUrl() {
        return sizeChartUrl;
    }

    public Boolean getPickupEnabled() {
        return pickupEnabled;
    }

    public List<String> getCartBarHiddenUsers() {
        return cartBarHiddenUsers;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    /**
     * rtl is a Boolean like the other flags, so null is neither right-to-left nor left-to-right
     * here.
     */
    public Boolean getRtl() {
        return rtl;
    }

    public Boolean getAutoTranslate() {
        return autoTranslate;
    }

    public String getStoreLocatorUrl() {
        return storeLocatorUrl;
    }

    public Integer getGridColumns() {
        return gridColumns;
    }

    public Boolean getGiftCardEnabled() {
        return giftCardEnabled;
    }

    public String getCheckoutUrl() {
        return checkoutUrl;
    }

    public Boolean getGuestMode() {
        return guestMode;
    }

    public Boolean getTrial() {
        return trial;
    }

    public Boolean getSubscriptionEnabled() {
        return subscriptionEnabled;
    }
}
