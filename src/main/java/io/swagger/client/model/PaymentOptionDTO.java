/*
 * Holds one payment option offered at checkout as read-only values. There is no constructor or
 * setter, so every field stays null unless it is filled by reflection, such as a JSON mapper.
 */
package io.swagger.client.model;

/**
 * A payment option shown at checkout.
 */
public class PaymentOptionDTO {
    private String id;
    private String platform;
    private String description;
    private String iconUrl;
    private Double fee;
    private String type;
    private String title;
    private Boolean enabled;
    /**
     * minAmount, maxAmount and fee are boxed and may each be null. Nothing here checks that
     * minAmount is at most maxAmount.
     */
    private Double minAmount;
    private Double maxAmount;

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Double getFee() {
        return fee;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }
}
