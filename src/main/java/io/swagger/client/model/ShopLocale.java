/*
 * One shop language: its code, display name and whether it is the primary one, all read-only.
 */
package io.swagger.client.model;

/**
 * A language of the shop.
 */
public class ShopLocale {
    private String locale;
    private String name;
    /**
     * Boxed, so it may be null rather than false.
     */
    private Boolean primary;

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public Boolean getPrimary() {
        return primary;
    }
}
