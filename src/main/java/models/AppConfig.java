/*
 * Holds the app's stored configuration as one Realm object keyed by appId. Some fields are public
 * and are read or written directly; others are private and reached through accessors. Nested Realm
 * objects and lists hang off it: messages, payment options, offline notifications, instalment and
 * consent settings, and the cache and force-update version lists. guestMode and loginRequired are
 * linked, because setting guest mode rewrites loginRequired, while loginRequired can still be
 * assigned on its own.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The app's configuration from the platform. */
public class AppConfig extends RealmObject {
    /**
     * As the Realm primary key, appId is what copyToRealmOrUpdate matches on, so a second config
     * with the same appId replaces the stored one instead of adding a row.
     */
    @PrimaryKey
    public String appId;
    public String appName;
    public CacheVersion cacheVersion;
    public ForceUpdateConfig forceUpdate;
    /**
     * Starts as an empty unmanaged list so an object built in code never holds a null list of
     * messages.
     */
    public RealmList<AppMessage> messages = new RealmList<>();
    public String packageName;
    /**
     * These boxed Boolean flags (wishlist, reviews, chat, share) can be null when the
     * configuration left them unset; unboxing them directly would throw, so read them null-aware
     * as isReviewsEnabled does.
     */
    public Boolean wishlistEnabled;
    public Boolean reviewsEnabled;
    public Boolean chatEnabled;
    public String privacyUrl;
    public String termsUrl;
    public String logoUrl;
    public boolean cartEnabled;
    public String supportEmail;
    public String checkoutUrl;
    /**
     * Primitive, so a config that never set it reads 0.
     */
    public int pageSize;
    public boolean newArrivalsEnabled;
    public long lastUpdate;
    public Boolean shareEnabled;
    public boolean loginRequired;
    private String searchUrl;
    private boolean rtl;
    private boolean active;
    private boolean trial;
    private boolean socialLoginEnabled;
    private boolean guestMode;
    private boolean debugEnabled;
    private boolean autoTranslate;
    private int gridColumns;
    private boolean currencyEnabled;
    /**
     * getPaymentOptions returns this same list, not a copy, so changes made through it act on the
     * config's own list.
     */
    private RealmList<PaymentOption> paymentOptions = new RealmList<>();
    private int maxCartQuantity;
    private String defaultCurrency;
    private String storeLocatorUrl;
    private boolean subscriptionEnabled;
    private MarketingConsent marketingConsent;
    private RealmList<OfflineNotification> offlineNotifications = new RealmList<>();
    private boolean loyaltyEnabled;
    private boolean referralEnabled;
    private boolean giftCardEnabled;
    private boolean pickupEnabled;
    private InstalmentConfig instalmentConfig;
    private boolean abandonedCartEnabled;
    private String sizeChartUrl;
    private String customCss;
    private RealmList<String> cartBarHiddenUsers = new RealmList<>();

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setShareEnabled(Boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * Null counts as off: a null or false value yields false, and only an explicit true yields
     * true.
     */
    public boolean isReviewsEnabled() {
        return reviewsEnabled != null && reviewsEnabled;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public void setSocialLoginEnabled(boolean socialLoginEnabled) {
        this.socialLoginEnabled = socialLoginEnabled;
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    /**
     * Writes two fields at once: guestMode true gives loginRequired false, and the reverse;
     * whichever of this setter or a direct assignment to loginRequired runs last decides
     * loginRequired.
     */
    public void setGuestMode(boolean guestMode) {
        this.guestMode = guestMode;
        this.loginRequired = !guestMode; // a shop without guest mode needs a login first
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setAutoTranslate(boolean autoTranslate) {
        this.autoTranslate = autoTranslate;
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = gridColumns;
    }

    public void setCurrencyEnabled(boolean currencyEnabled) {
        this.currencyEnabled = currencyEnabled;
    }

    public RealmList<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    /**
     * Swaps the whole list reference rather than merging into the current one.
     */
    public void setPaymentOptions(RealmList<PaymentOption> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public void setMaxCartQuantity(int maxCartQuantity) {
        this.maxCartQuantity = maxCartQuantity;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public void setStoreLocatorUrl(String storeLocatorUrl) {
        this.storeLocatorUrl = storeLocatorUrl;
    }

    public void setSubscriptionEnabled(boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }

    public void setMarketingConsent(MarketingConsent marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setOfflineNotifications(RealmList<OfflineNotification> offlineNotifications) {
        this.offlineNotifications = offlineNotifications;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        this.loyaltyEnabled = loyaltyEnabled;
    }

    public void setReferralEnabled(boolean referralEnabled) {
        this.referralEnabled = referralEnabled;
    }

    public void setGiftCardEnabled(boolean giftCardEnabled) {
        this.giftCardEnabled = giftCardEnabled;
    }

    public void setPickupEnabled(boolean pickupEnabled) {
        this.pickupEnabled = pickupEnabled;
    }

    public void setInstalmentConfig(InstalmentConfig instalmentConfig) {
        this.instalmentConfig = instalmentConfig;
    }

    public void setAbandonedCartEnabled(boolean abandonedCartEnabled) {
        this.abandonedCartEnabled = abandonedCartEnabled;
    }

    public void setSizeChartUrl(String sizeChartUrl) {
        this.sizeChartUrl = sizeChartUrl;
    }

    public void setCustomCss(String customCss) {
        this.customCss = customCss;
    }

    public void setCartBarHiddenUsers(RealmList<String> cartBarHiddenUsers) {
        this.cartBarHiddenUsers = cartBarHiddenUsers;
    }
}
