package com.belrito.base.util;

import android.util.Log;
import com.shopify.buy3.Storefront;

/** Keeps the current visit's session: what the customer looks at and which notification opened the app. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Records that the app was opened from a notification about the given id (product, category or text). */
    public void trackNotification(String id, String type) {
        Session session = AnalyticsTracker.getInstance().session;
        session.notificationId = id;
        session.notificationType = type;
        Log.d("SessionManager", "notification " + type + " " + id);
    }

    /** Keeps the checkout that the Storefront answered with as the visit's current checkout. */
    public void update(Session session, Storefront.Checkout checkout) {
        com.belrito.BelritoApplication.instance.currentCheckout = checkout;
    }

    /** Keeps the favourites' order for the visit: a new favourite goes last, an unmarked one leaves. */
    public void updateFavorite(model.Product product) {
        java.util.LinkedHashMap<String, Integer> favorites = com.belrito.BelritoApplication.instance.getFavoriteIndexes();
        if (product.isFavorite()) {
            favorites.put(product.getId(), favorites.size());
        } else {
            favorites.remove(product.getId());
        }
    }

    /** The state of one visit. */
    public static final class Session {
        public String productName;
        public String notificationId;
        public String notificationType;

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
