package io.swagger.client.model;

import java.util.List;

/**
 * The application's configuration: identity, licence state, features and texts.
 */
public class ApplicationConfigInitialDataDto {
    private Long lastUpdate;
    private String packageName;
    private String appName;
    private String appId;
    private Boolean abandonedCartEnabled;
    private Boolean active;
    private String termsUrl;
    private Boolean cartEnabled;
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
    private Integer maxCartQuantity;
    private InstalmentConfigDto instalmentConfig;
    private String logoUrl;
    private String defaultCurrency;
    private Boolean referralEnabled;
    private String privacyUrl;
    private MarketingPermission marketingPermission;
    private List<ApplicationMessage> messages;
    private Boolean chatEnabled;
    private List<NotificationOfflineDTO> offlineNotifications;
    private Boolean socialLoginEnabled;
    private Integer pageSize;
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

    public Long a() {
        return lastUpdate;
    }

    public String b() {
        return packageName;
    }

    public String c() {
        return appName;
    }

    public String d() {
        return appId;
    }

    public Boolean e() {
        return abandonedCartEnabled;
    }

    public Boolean f() {
        return active;
    }

    public String g() {
        return termsUrl;
    }

    public Boolean h() {
        return cartEnabled;
    }

    public CacheVersionDto i() {
        return cacheVersion;
    }

    public Boolean j() {
        return shareEnabled;
    }

    public Boolean k() {
        return currencyEnabled;
    }

    public String l() {
        return customCss;
    }

    public Boolean m() {
        return reviewsEnabled;
    }

    public Boolean n() {
        return debugEnabled;
    }

    public Boolean o() {
        return wishlistEnabled;
    }

    public ForceUpdate p() {
        return forceUpdate;
    }

    public Boolean q() {
        return newArrivalsEnabled;
    }

    public Boolean r() {
        return loyaltyEnabled;
    }

    public Integer s() {
        return maxCartQuantity;
    }

    public InstalmentConfigDto t() {
        return instalmentConfig;
    }

    public String u() {
        return logoUrl;
    }

    public String v() {
        return defaultCurrency;
    }

    public Boolean w() {
        return referralEnabled;
    }

    public String x() {
        return privacyUrl;
    }

    public MarketingPermission y() {
        return marketingPermission;
    }

    public List<ApplicationMessage> z() {
        return messages;
    }

    public Boolean A() {
        return chatEnabled;
    }

    public List<NotificationOfflineDTO> B() {
        return offlineNotifications;
    }

    public Boolean C() {
        return socialLoginEnabled;
    }

    public Integer D() {
        return pageSize;
    }

    public List<PaymentOptionDTO> E() {
        return paymentOptions;
    }

    public String F() {
        return supportEmail;
    }

    public String G() {
        return sizeChartUrl;
    }

    public Boolean H() {
        return pickupEnabled;
    }

    public List<String> I() {
        return cartBarHiddenUsers;
    }

    public String J() {
        return searchUrl;
    }

    public Boolean K() {
        return rtl;
    }

    public Boolean L() {
        return autoTranslate;
    }

    public String M() {
        return storeLocatorUrl;
    }

    public Integer N() {
        return gridColumns;
    }

    public Boolean O() {
        return giftCardEnabled;
    }

    public String P() {
        return checkoutUrl;
    }

    public Boolean Q() {
        return guestMode;
    }

    public Boolean R() {
        return trial;
    }

    public Boolean S() {
        return subscriptionEnabled;
    }
}
