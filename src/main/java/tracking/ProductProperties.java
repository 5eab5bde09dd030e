/*
 * Copies a product's title, id, collections, image and store URLs, vendor and prices into fields
 * that Gson writes under their SerializedName keys when EventTracker.toJson converts them.
 */
package tracking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.Product;

/** The properties of a "Product Viewed" event. */
public class ProductProperties {
    @SerializedName("ProductName")
    public final String name;
    @SerializedName("ProductID")
    public final String id;
    @SerializedName("Categories")
    public final List<String> categories;
    @SerializedName("ImageURL")
    public final String imageUrl;
    @SerializedName("URL")
    public final String url;
    @SerializedName("Brand")
    public final String brand;
    /**
     * Price and CompareAtPrice are Double, so a null from the product is left out by Gson rather
     * than written as 0.
     */
    @SerializedName("Price")
    public final Double price;
    @SerializedName("CompareAtPrice")
    public final Double compareAtPrice;

    /**
     * product must not be null; each getter is called once, here.
     */
    public ProductProperties(Product product) {
        this.name = product.getTitle();
        this.id = product.getId();
        this.categories = product.getCollections();
        this.imageUrl = product.getImageUrl();
        this.url = product.getStoreUrl();
        this.brand = product.getVendor();
        this.price = product.getPrice();
        this.compareAtPrice = product.getCompareAtPrice();
    }
}
