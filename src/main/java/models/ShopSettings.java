/*
 * Stores the shop's settings as one Realm object keyed by app id. It holds the contact and pricing
 * fields, the policies and languages as Realm lists, and the domains and token used to reach the
 * storefront. Callers read the domain through getDomain or its alias getShopDomain, and both fall
 * back to the checkout domain when no domain was set.
 */
package models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The shop's own data: name, addresses, domain and storefront token, languages, policies. */
public class ShopSettings extends RealmObject {
    /**
     * Realm primary key, so a Realm holds at most one settings row per app id.
     */
    @PrimaryKey
    private String appId;
    private String name;
    private String webUrl;
    /**
     * Starts as an empty list, so getPolicies returns non-null on a new object until a setter
     * replaces the list, possibly with null.
     */
    private RealmList<ShopPolicy> policies = new RealmList<>();
    private boolean taxesIncluded;
    private String email;
    private String currency;
    private String country;
    private String phone;
    /**
     * Starts empty like the policies list, and setLanguages can replace it outright.
     */
    private RealmList<ShopLanguage> languages = new RealmList<>();
    private String checkoutDomain;
    private String domain;
    private String storefrontToken;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public RealmList<ShopPolicy> getPolicies() {
        return policies;
    }

    public void setPolicies(RealmList<ShopPolicy> policies) {
        this.policies = policies;
    }

    public boolean isTaxesIncluded() {
        return taxesIncluded;
    }

    public void setTaxesIncluded(boolean taxesIncluded) {
        this.taxesIncluded = taxesIncluded;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public RealmList<ShopLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(RealmList<ShopLanguage> languages) {
        this.languages = languages;
    }

    public String getCheckoutDomain() {
        return checkoutDomain;
    }

    public void setCheckoutDomain(String checkoutDomain) {
        this.checkoutDomain = checkoutDomain;
    }

    /** The shop's Storefront domain: the checkout domain that the backend names, unless one was set. */
    public String getDomain() {
        // Only null falls back. With domain null and checkoutDomain "x", the result is "x". With
        // domain "" and checkoutDomain "x", the result is "", because an empty domain still wins.
        return domain != null ? domain : checkoutDomain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public void setStorefrontToken(String storefrontToken) {
        this.storefrontToken = storefrontToken;
    }

    /**
     * Returns the same name field as getName.
     */
    public String getShopName() {
        return name;
    }

    /**
     * Delegates to getDomain, so it applies the same fallback to the checkout domain.
     */
    public String getShopDomain() {
        return getDomain();
    }
}
