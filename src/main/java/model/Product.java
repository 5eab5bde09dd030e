/*
 * Stores a product in the app's Realm database: texts, tags, collections, prices, variants,
 * variant types, media, links, metafields, and flags for customizable, favourite and available.
 * Identity rests on the id, which is the Realm primary key and the only input to equals and
 * hashCode. The formatted-price getters share one private format helper, and getShareUrl falls
 * back to the store link. As with any Realm object, a managed instance can only be changed inside
 * a write transaction.
 */
package model;

import com.belrito.base.model.Media;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Locale;

/** A shop product as the app stores it: texts, prices, variants, media, and the favourite flag. */
public class Product extends RealmObject {
    @PrimaryKey
    private String id;
    private String handle;
    private String title;
    private String vendor;
    private String productType;
    private String description;
    /**
     * Every list field starts as an empty RealmList, so a new unmanaged product returns an empty
     * list here, not null.
     */
    private RealmList<String> tags = new RealmList<>();
    private RealmList<String> collections = new RealmList<>();
    private Double price;
    private Double compareAtPrice;
    private String currencyCode;
    /**
     * Kept as strings, unlike price and compareAtPrice, and returned without formatting.
     */
    private String minPrice;
    private String maxPrice;
    private RealmList<ProductVariant> variants = new RealmList<>();
    private RealmList<VariantType> variantTypes = new RealmList<>();
    /**
     * Primitive booleans, so each is false until it is set.
     */
    private boolean customizable;
    private boolean favorite;
    private boolean available;
    private String imageUrl;
    private RealmList<Media> mediaList = new RealmList<>();
    private String storeUrl;
    private String shareUrl;
    /** Metafields as "namespace.key=value" entries. */
    private RealmList<String> metafields = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVendor() {
        return vendor;
    }

    public String getProductType() {
        return productType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, so changes made through it change the product.
     */
    public List<String> getTags() {
        return tags;
    }

    /** The tags joined by ", ", as the screens show them. */
    public String getTagsText() {
        // An empty tag list gives ""; the tags ["sale", "new"] give "sale, new".
        return String.join(", ", tags);
    }

    public List<String> getCollections() {
        return collections;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getCompareAtPrice() {
        return compareAtPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getFormattedPrice() {
        return format(price);
    }

    public String getFormattedCompareAtPrice() {
        return format(compareAtPrice);
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public List<ProductVariant> getVariants() {
        return variants;
    }

    public List<VariantType> getVariantTypes() {
        return variantTypes;
    }

    public boolean isCustomizable() {
        return customizable;
    }

    public void setCustomizable(boolean customizable) {
        this.customizable = customizable;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    /** With no media of its own, the product's image becomes its one media item. */
    public void prepareMedia() {
        // Because the list must be empty, repeated calls add the image only once; with no
        // imageUrl, nothing is added.
        if (mediaList.isEmpty() && imageUrl != null) {
            mediaList.add(new Media(imageUrl, "Image"));
        }
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getShareUrl() {
        // Falls back to storeUrl when no share link is set; if both are null, the result is null.
        return shareUrl != null ? shareUrl : storeUrl;
    }

    private String format(Double amount) {
        if (amount == null) {
            return "";
        }
        // Locale.US keeps the decimal mark a dot on every device, so 29.9 becomes "29.90" and 7.5
        // becomes "7.50".
        String value = String.format(Locale.US, "%.2f", amount);
        // With currency "EUR" the result is "29.90 EUR"; with no currency, it is the number alone.
        return currencyCode == null ? value : value + " " + currencyCode;
    }

    /** Two products are the same product when their ids are equal. */
    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so two copies with different titles but the same id are equal.
        // A product with a null id equals no product, itself included.
        return o instanceof Product && id != null && id.equals(((Product) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids give equal hashes, which matches equals.
        return id != null ? id.hashCode() : 0;
    }

    /** The value of the metafield namespace.key; null when the product has none. */
    public String getMetafieldValue(String namespace, String key) {
        // The trailing "=" keeps a key from matching a longer one: namespace "custom" and key
        // "size" give the prefix "custom.size=", which skips "custom.sizes=L".
        String prefix = namespace + "." + key + "=";
        for (String entry : metafields) {
            if (entry.startsWith(prefix)) {
                // Everything after the prefix is returned, so "custom.size=x=y" yields "x=y". The
                // first matching entry wins over any later duplicate.
                return entry.substring(prefix.length());
            }
        }
        return null;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setCompareAtPrice(Double compareAtPrice) {
        this.compareAtPrice = compareAtPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
