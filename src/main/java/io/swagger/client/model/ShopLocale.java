package io.swagger.client.model;

/**
 * A language of the shop.
 */
public class ShopLocale {
    private String locale;
    private String name;
    private Boolean primary;

    public String a() {
        return locale;
    }

    public String b() {
        return name;
    }

    public Boolean c() {
        return primary;
    }
}
