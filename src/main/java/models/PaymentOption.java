/*
 * Describes one payment method the shop offers, with its id, icon, title, type, platform,
 * description and optional fee and amount bounds. Only plain accessors are defined. It has no
 * primary key, so options with equal ids can be stored side by side.
 */
package models;

import io.realm.RealmObject;

/** A payment method the shop offers. */
public class PaymentOption extends RealmObject {
    private String id;
    private String iconUrl;
    private String title;
    private String type;
    private String platform;
    /**
     * Boxed Boolean, so null means the setting was absent; callers must check for null before
     * treating it as a boolean.
     */
    private Boolean enabled;
    private String description;
    /**
     * The fee and both amount bounds are boxed Doubles, so each can be null when unset, which
     * differs from an explicit 0; unboxing a null throws.
     */
    private Double fee;
    private Double minAmount;
    private Double maxAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }
}
