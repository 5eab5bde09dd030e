package com.belrito;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.belrito.base.util.SessionManager;

import app.checkout.ProductRepository;
import app.net.HeaderInterceptor;
import io.realm.Realm;
import io.swagger.client.ApiClient;
import io.swagger.client.model.CategoryDto;
import models.ShopSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.Storefront;

/** The app's Application: shared state of the running app (tokens, cart, session, flags). */
public class BelritoApplication extends Application {
    private static final String TAG = "BelritoApplication";
    private static final String PREF_CART = "cartItems";
    private static final String PREF_RECENTLY_VIEWED = "recentlyViewed";
    private static final String PREF_ANONYMOUS_ID = "anonymousId";

    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public String apiBasePath;
    public String authToken;
    public String shopId;
    public String anonymousId;
    public String notificationId;
    public String loyaltyToken;
    public String loyaltySecret;
    public String shopCurrencyCode;
    public String themeStyle;
    public SessionManager.Session session = new SessionManager.Session();

    public boolean isLoggedIn;
    public boolean guestMode;
    public boolean multiStore;
    public boolean reviewMode;
    public boolean checkoutReady;
    public int checkoutStep;
    public boolean discountApplied;
    public boolean automaticDiscount;
    public boolean shippingDiscount;
    public boolean giftCardApplied;
    public boolean searchFiltersLoaded;
    public boolean productLoadingFinished;
    public Boolean customerValidated;
    public int initialShowcaseCount;

    public ArrayList<String> productIds = new ArrayList<>();
    public ArrayList<String> recentProductIds;
    public LinkedHashMap<String, Integer> favoriteIndexes;
    public HashMap<String, String> discounts;
    public List<String> currencies;
    /** The language codes the shop offers (the start reads them). */
    public List<String> languages;
    public ArrayList<String> channels = new ArrayList<>();
    public ArrayList<?> reviewSorts;
    public List<CategoryDto> categoryDtos = new ArrayList<>();
    /** The payment options of the app config, for the checkout. */
    public io.realm.RealmList<?> paymentOptions;
    /** The countdown timers that countdown showcases put on collections. */
    public ArrayList<models.CountdownTimer> countdownTimers;
    /** Products opened in this visit, oldest first: the recently viewed list. */
    public ArrayList<model.Product> recentlyViewedProducts = new ArrayList<>();
    /** The shop config kept after a start; a new start drops it. */
    public Object cachedShopConfig;
    /** The menu kept after it was built; a new start drops it. */
    public List<models.MenuItem> cachedMenu;
    public ApiClient apiClient;
    public Storefront.Checkout currentCheckout;
    /** The session of the address lookups (Places), renewed after a failed lookup. */
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken autocompleteSessionToken;
    private GraphClient graphClient;

    private LinkedHashMap<String, Integer> cartItems;
    private LinkedHashMap<String, Integer> recentlyViewed;

    public static BelritoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.bugsnag.android.Bugsnag.start(this);
        preferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        apiBasePath = System.getProperty("belrito.apiBasePath", BuildConfig.API_BASE_PATH);
        apiClient = new ApiClient().setBasePath(apiBasePath);
        apiClient.getHttpClient().interceptors().add(new HeaderInterceptor(this, getPackageName(),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), Build.FINGERPRINT,
                Build.HARDWARE, Build.MODEL, Build.MANUFACTURER, Build.PRODUCT, Build.BRAND, Build.HOST,
                System.getProperty("http.agent")));
        anonymousId = preferences.getString(PREF_ANONYMOUS_ID, null);
        isLoggedIn = !TextUtils.isEmpty(preferences.getString("shopifyToken", null));
    }

    /** The version of this build, sent to the backend and compared with its forced-update list. */
    public String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /** The language and country the app shows, such as "en-US". */
    public String getLocaleCode() {
        String stored = preferences != null ? preferences.getString("defaultLocale", null) : null;
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** The Storefront client for the shop the stored settings name; built once they are there. */
    public GraphClient getGraphClient() {
        if (graphClient == null) {
            ShopSettings shop = ProductRepository.getShopConfig(Realm.getDefaultInstance());
            graphClient = GraphClient.build(this, shop.getDomain(), shop.getStorefrontToken(), new app.net.CacheSetupLambda(this));
        }
        return graphClient;
    }

    public boolean isCustomerLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(Boolean loggedIn) {
        isLoggedIn = loggedIn != null && loggedIn;
    }

    public void setCustomerValidated(Boolean validated) {
        customerValidated = validated;
    }

    public boolean isGuestCheckout() {
        return guestMode;
    }

    /** Makes and keeps the id that stands for a visitor who has not logged in. */
    public String createAnonymousId() {
        String id = UUID.randomUUID().toString();
        preferences.edit().putString(PREF_ANONYMOUS_ID, id).apply();
        return id;
    }

    /** The signed-in customer's channels on the chat service. */
    public List<String> getChannels() {
        String customer = guestMode ? null : preferences.getString("customerId", null); // guest mode chats by email, as the chat data does
        return chatservice.ChatService.channels(customer != null ? customer : preferences.getString("email", null));
    }

    public void setCachedMenu(List<models.MenuItem> menu) {
        cachedMenu = menu;
    }

    public void setThemeStyle(String style) {
        themeStyle = style;
    }

    /** The product ids to load were all loaded (or there were none). */
    public void finishProductLoading() {
        productLoadingFinished = true;
    }

    /** A checkout call found no current checkout: the checkout is not ready until one is made. */
    public void onCheckoutMissing() {
        Log.w(TAG, "no current checkout");
        checkoutReady = false;
        checkoutStep = 0;
    }

    /** The currency prices are shown in: the customer's choice, else the shop's currency. */
    public Currency getCurrentCurrency() {
        String code = models.FeatureFlags.getCurrencyCode();
        return TextUtils.isEmpty(code) ? getShopCurrency() : new Currency(code);
    }

    /** Fills the currencies the chooser offers: the shop's own, then those of the multi-currency regions. */
    public void loadCurrencies() {
        currencies = new java.util.ArrayList<>();
        currencies.add(getShopCurrency().code);
        for (v7.CurrencyRegion region : models.FeatureFlags.getCurrencyRegions()) {
            if (region.getCurrencyCode() != null && !currencies.contains(region.getCurrencyCode())) {
                currencies.add(region.getCurrencyCode());
            }
        }
    }

    /** The shop's own currency. */
    public Currency getShopCurrency() {
        if (!TextUtils.isEmpty(shopCurrencyCode)) {
            return new Currency(shopCurrencyCode);
        }
        return new Currency(java.util.Currency.getInstance(Locale.getDefault()).getCurrencyCode());
    }

    public LinkedHashMap<String, Integer> getFavoriteIndexes() {
        if (favoriteIndexes == null) {
            favoriteIndexes = new LinkedHashMap<>();
        }
        return favoriteIndexes;
    }

    /** Product ids the customer viewed, oldest first, with their positions. */
    public LinkedHashMap<String, Integer> getRecentlyViewed() {
        if (recentlyViewed == null) {
            recentlyViewed = readMap(PREF_RECENTLY_VIEWED);
        }
        return recentlyViewed;
    }

    /** The recently viewed products, as the product screen keeps them. */
    public ArrayList<model.Product> recentlyViewed() {
        return recentlyViewedProducts;
    }

    public void setRecentlyViewed(LinkedHashMap<String, Integer> viewed) {
        recentlyViewed = viewed;
        writeMap(PREF_RECENTLY_VIEWED, viewed);
    }

    /** The cart: variant id to quantity, in the order the variants were added. */
    public LinkedHashMap<String, Integer> getCartItems() {
        if (cartItems == null) {
            cartItems = readMap(PREF_CART);
        }
        return cartItems;
    }

    public void addToCart(String variantId, int quantity) {
        LinkedHashMap<String, Integer> items = getCartItems();
        Integer current = items.get(variantId);
        items.put(variantId, (current != null ? current : 0) + quantity);
        writeMap(PREF_CART, items);
    }

    private LinkedHashMap<String, Integer> readMap(String key) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        String json = preferences != null ? preferences.getString(key, null) : null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    map.put(name, object.getInt(name));
                }
            } catch (JSONException e) {
                Log.w(TAG, "unreadable " + key, e);
            }
        }
        return map;
    }

    private void writeMap(String key, LinkedHashMap<String, Integer> map) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(key, map == null ? null : new JSONObject(map).toString()).apply();
    }

    /** A currency by its ISO code. */
    public static final class Currency {
        public final String code;

        public Currency(String code) {
            this.code = code;
        }
    }
}
