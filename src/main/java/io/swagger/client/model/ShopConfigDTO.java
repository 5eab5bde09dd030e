package io.swagger.client.model;

import java.util.List;

/**
 * The shop: name, contact, currency, languages and policies.
 */
public class ShopConfigDTO {
    private String country;
    private String currency;
    private String email;
    private Boolean taxesIncluded;
    private String checkoutDomain;
    private String phone;
    private List<ShopLocale> locales;
    private String webUrl;
    private List<Policy> policies;
    private String name;
    private String storefrontToken;

    public String a() {
        return country;
    }

    public String b() {
        return currency;
    }

    public String c() {
        return email;
    }

    public Boolean d() {
        return taxesIncluded;
    }

    public String e() {
        return checkoutDomain;
    }

    public String f() {
        return phone;
    }

    public List<ShopLocale> g() {
        return locales;
    }

    public String h() {
        return webUrl;
    }

    public List<Policy> i() {
        return policies;
    }

    public String j() {
        return name;
    }

    /** The Storefront API access token of the shop. */
    public String k() {
        return storefrontToken;
    }
}
