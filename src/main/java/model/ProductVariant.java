/*
 * Stores one variant of a product in Realm, keyed by its id, with its price, currency, stock
 * figures, info text, image and chosen options. Its formatted prices use the variant's own
 * currencyCode, not the product's.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

/** One buyable variant of a product, with its price, stock and selected options. */
public class ProductVariant extends RealmObject {
    @PrimaryKey
    private String id;
    private String title;
    private Double price;
    private String currencyCode;
    /**
     * Primitive booleans, so each is false until it is set.
     */
    private boolean customizable;
    private boolean available;
    /**
     * stock has a getter but no setter here, while quantityAvailable can be set. They are separate
     * fields, and nothing keeps them equal.
     */
    private Integer stock;
    private Integer quantityAvailable;
    private String infoText;
    private Double compareAtPrice;
    private String imageUrl;
    /**
     * Starts empty, so a new unmanaged variant never returns null here; the getter hands out the
     * list itself.
     */
    private RealmList<VariantOption> selectedOptions = new RealmList<>();

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isCustomizable() {
        return customizable;
    }

    public boolean isAvailable() {
        return available;
    }

    public Integer getStock() {
        return stock;
    }

    public Integer getQuantityAvailable() {
        return quantityAvailable;
    }

    public String getInfoText() {
        return infoText;
    }

    public List<VariantOption> getSelectedOptions() {
        return selectedOptions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setQuantityAvailable(Integer quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setCustomizable(boolean customizable) {
        this.customizable = customizable;
    }

    /** The price as the page shows it ("29.90 EUR"); empty without a price. */
    public String getFormattedPrice() {
        return format(price);
    }

    /** The compare-at price as the page shows it; empty without one. */
    public String getFormattedCompareAtPrice() {
        return format(compareAtPrice);
    }

    private String format(Double amount) {
        if (amount == null) {
            return "";
        }
        // Locale.US keeps the decimal mark a dot on every device, so 7.5 becomes "7.50".
        String value = String.format(java.util.Locale.US, "%.2f", amount);
        // Example: 12 with currency "USD" gives "12.00 USD"; with a null currency, the result is
        // just "12.00".
        return currencyCode == null ? value : value + " " + currencyCode;
    }
}
