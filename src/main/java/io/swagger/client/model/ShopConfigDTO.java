/*
 * Describes the shop as read-only values: country, currency, contact details, checkout domain, web
 * link, locales, policies and an access token. Without setters, each field stays null unless set
 * by reflection.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The shop: name, contact, currency, languages and policies.
 */
public class ShopConfigDTO {
    private String country;
    private String currency;
    private String email;
    /**
     * Boxed, so null is possible and callers must check before unboxing.
     */
    private Boolean taxesIncluded;
    private String checkoutDomain;
    private String phone;
    /**
     * getLocales and getPolicies return the stored lists themselves, not copies, so a caller's
     * change to them shows in this object.
     */
    private List<ShopLocale> locales;
    private String webUrl;
    private List<Policy> policies;
    private String name;
    private String storefrontToken;

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getTaxesIncluded() {
        return taxesIncluded;
    }

    public String getCheckoutDomain() {
        return checkoutDomain;
    }

    public String getPhone() {
        return phone;
    }

    public List<ShopLocale> getLocales() {
        return locales;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    public String getName() {
        return name;
    }

    /** The Storefront API access token of the shop. */
    public String getStorefrontToken() {
        return storefrontToken;
    }
}
