package tracking;

import com.google.gson.annotations.SerializedName;

import com.belrito.BelritoApplication;

/** The properties of a "Recently-Viewed Viewed" event: how many products the list holds. */
public class ViewedProperties {
    @SerializedName("ItemCount")
    public final int itemCount;

    public ViewedProperties() {
        this.itemCount = BelritoApplication.instance.recentlyViewedProducts == null ? 0 : BelritoApplication.instance.recentlyViewedProducts.size();
    }
}
