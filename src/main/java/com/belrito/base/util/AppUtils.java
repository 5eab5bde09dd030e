package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.belrito.BelritoApplication;
import com.belrito.BuildConfig;
import com.belrito.base.model.FontStyle;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Helpers the screens and handlers share: screen classes, ids, locale, sizes, dialogs, colours. */
public final class AppUtils {
    private static final String GLOBAL_ID_PREFIX = "gid://shopify/Product/";
    private static final int PAGE_SIZE = 20;

    /** Screen type to [themed class, common class]; a screen with no class here has none. */
    private static final Map<String, String[]> SCREENS = new HashMap<>();

    static {
        SCREENS.put("main", new String[]{"com.belrito.theme7.activity.Theme7MainActivity", null});
        SCREENS.put("mainTabbar", new String[]{"com.belrito.theme7.activity.Theme7MainTabbarActivity", null});
        SCREENS.put("productDetail", new String[]{"com.belrito.theme7.activity.Theme7ProductDetailActivity",
                "com.belrito.theme7.activity.Theme7ProductDetailActivity"});
        SCREENS.put("login", new String[]{"com.belrito.base.activity.CommonLoginActivity",
                "com.belrito.base.activity.CommonLoginActivity"});
        SCREENS.put("multiStoreList", new String[]{"com.belrito.base.activity.CommonMultiStoreListActivity",
                "com.belrito.base.activity.CommonMultiStoreListActivity"});
        SCREENS.put("search", new String[]{"com.belrito.base.activity.CommonSearchFilterActivity", null});
        SCREENS.put("basket", new String[]{"com.belrito.base.activity.CommonBasketActivity",
                "com.belrito.base.activity.CommonBasketActivity"});
        SCREENS.put("checkoutResult", new String[]{"com.belrito.base.activity.CommonBasketActivity", null});
    }

    private AppUtils() {
    }

    /**
     * The activity class for a screen type ("productDetail", "basket", ...): the theme's own screen
     * when themed, else the common one. Null when this build has no such screen.
     */
    public static Class getActivityClass(String type, boolean themed) {
        if ("search".equals(type) && models.FeatureFlags.isIntegrationActive("search") // the search integration's own screen, when it has a search service
                && (models.FeatureFlags.isSearchspringEnabled() || models.FeatureFlags.isBcFilterEnabled())) {
            return com.belrito.base.activity.IntegrationSearchFilterActivity.class;
        }
        String[] names = SCREENS.get(type);
        if (names == null) {
            return null;
        }
        String name = themed || names[1] == null ? names[0] : names[1];
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The home screen of the stored theme's menu type: the tab bar home for TAB_BAR, else the side menu home. */
    public static String getHomeScreenType() {
        models.Theme theme = io.realm.Realm.getDefaultInstance().where(models.Theme.class).findFirst();
        return theme != null && "TAB_BAR".equals(theme.menuType) ? "mainTabbar" : "main";
    }

    public static String getBasketPage() {
        return "basket";
    }

    public static String getCheckoutResultScreen() {
        return "checkoutResult";
    }

    /** The shop checks out in its web checkout instead of the app's own address and payment steps. */
    public static boolean isWebCheckoutEnabled() {
        models.Settings settings = app.checkout.ProductRepository.getSettings(io.realm.Realm.getDefaultInstance());
        return settings != null && settings.webCheckoutEnabled;
    }

    /** Opens the list of the customer's chat channels. */
    public static void openChatList(Activity activity) {
        Intent intent = new Intent(activity, com.belrito.base.activity.chat.MessageScreenActivity.class);
        intent.putExtra("type", "list");
        activity.startActivity(intent);
    }

    /**
     * Opens a menu entry's product list: the collection id (every product without one) under title.
     * handle and url name entries that are not product lists.
     */
    public static void openMenuItem(Context context, String cornerType, String id, String title, String handle,
                                    String url, String contentType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.belrito.base.activity.CommonCategoryActivity");
        intent.putExtra("cornerType", cornerType);
        intent.putExtra("categoryId", id != null ? id : "all");
        intent.putExtra("title", title);
        intent.putExtra("contentType", contentType);
        context.startActivity(intent);
    }

    /**
     * Opens a link to the shop's blog (/blogs/<handle>/...) on the app's blog screen, once the
     * blog with that handle is found and its articles are loaded and stored; a link to an article (/blogs/<handle>/<article>) opens the
     * article screen once the article is loaded and stored. finish closes activity behind it.
     * Unknown blogs open nowhere.
     */
    public static void openBlogUrl(Uri uri, Activity activity, boolean finish) {
        java.util.List<String> segments = uri.getPathSegments();
        int index = segments.indexOf("blogs");
        if (index < 0 || index + 1 >= segments.size()) {
            return;
        }
        String handle = segments.get(index + 1);
        if (index + 2 < segments.size()) {
            AlertDialog dialog = createLoadingDialog(activity);
            dialog.show();
            app.handlers.ShopifyApi.fetchArticleByHandle(handle, segments.get(index + 2),
                    new app.checkout.BlogDialogCallback(dialog, activity, finish, 0));
            return;
        }
        AlertDialog dialog = createLoadingDialog(activity);
        dialog.show();
        com.shopify.buy3.b_2.q8_2 query = com.shopify.buy3.b_2.c(getQueryDirectives(), root -> {
            root.b("blog");
            root.a.append("(handle:");
            s8.g_2.a(root.a, handle);
            root.a.append("){id,title}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            s8.a_2 blog = result instanceof p8.b_2.b_3 && ((p8.b_2.b_3) result).a.b != null
                    ? (s8.a_2) ((p8.b_2.b_3) result).a.b.get("blog") : null;
            if (blog != null) {
                app.handlers.ShopifyApi.fetchBlogArticles(blog.getId().a, (String) blog.get("title"),
                        new app.checkout.BlogDialogCallback(dialog, activity, finish, 1)::deliver);
            } else {
                activity.runOnUiThread(dialog::dismiss);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** After a web checkout the basket page shows the order ("from" review/order, as CheckoutBrowserClickListener opens it). */
    public static String getOrderScreenName() {
        return getBasketPage();
    }

    /** The previewer app (flavour "preview") shows shops that are being built. */
    public static boolean isPreviewApp() {
        return "preview".equals(BuildConfig.FLAVOR);
    }

    public static boolean isLiveMode() {
        return !isPreviewApp();
    }

    /** Drops the current checkout and what was applied to it (discounts, gift cards). */
    public static void resetCheckout() {
        BelritoApplication app = BelritoApplication.instance;
        app.currentCheckout = null;
        app.checkoutReady = false;
        app.discountApplied = false;
        app.automaticDiscount = false;
        app.shippingDiscount = false;
        app.giftCardApplied = false;
    }

    public static Integer getPageSize() {
        models.AppConfig config = helpers.DbHelper.getAppConfig(io.realm.Realm.getDefaultInstance());
        return config != null && config.pageSize > 0 ? config.pageSize : PAGE_SIZE;
    }

    /** A product id as a Storefront global id; ids that already are one stay as they are. */
    public static String toGlobalId(String id) {
        if (id == null || id.startsWith("gid://")) {
            return id;
        }
        return GLOBAL_ID_PREFIX + id;
    }

    /** The numeric part of a Storefront global id, as a number. */
    public static long getNumericId(s8.e_2 id) {
        return Long.parseLong(getNumericIdFromString(id.toString()));
    }

    /**
     * The directives every Storefront query carries: with multi-currency on, the device country
     * (@inContext), so that prices come in that country's currency.
     */
    public static java.util.List<s8.c_2> getQueryDirectives() {
        java.util.List<s8.c_2> directives = new java.util.ArrayList<>();
        if (models.FeatureFlags.isMultiCurrencyEnabled()) {
            String country = getCountryCode(BelritoApplication.instance);
            if (!TextUtils.isEmpty(country)) {
                directives.add(new s8.c_2("@inContext(country: " + country.toUpperCase(Locale.ENGLISH) + ")"));
            }
        }
        return directives;
    }

    /** The start is over and the first screen opens: the visit is recorded. */
    public static void onAppEnter() {
        AnalyticsTracker.getInstance().track("appEnter");
    }

    /** The numeric part of a global id ("gid://shopify/Product/42?x" gives "42"); other ids stay. */
    public static String getNumericIdFromString(String id) {
        if (id == null) {
            return null;
        }
        String value = id;
        int query = value.indexOf('?');
        if (query >= 0) {
            value = value.substring(0, query);
        }
        return value.substring(value.lastIndexOf('/') + 1);
    }

    /** An id in a form that compares equal whether it came as a global id or as a number. */
    public static String normalizeId(Object id) {
        return id == null ? null : getNumericIdFromString(String.valueOf(id));
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether the link's path holds the segment, as "products" in /products/shirt. */
    public static boolean hasPathSegment(Uri uri, String segment) {
        return uri != null && uri.getPathSegments().contains(segment);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersionName() {
        return BelritoApplication.instance.getAppVersion();
    }

    /** This install's id: the device's Android id, else one made once and kept. */
    public static String getDeviceId() {
        BelritoApplication app = BelritoApplication.instance;
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = app.preferences.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            app.preferences.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /** Keeps the logged-in customer's details; "email" is what the app reads back. */
    public static void saveCustomerInfo(String id, String firstName, String lastName, String email, String phone) {
        BelritoApplication.instance.preferences.edit()
                .putString("customerId", id)
                .putString("firstName", firstName)
                .putString("lastName", lastName)
                .putString("email", email)
                .putString("phone", phone)
                .apply();
        app.checkout.ProductRepository.saveCustomer(io.realm.Realm.getDefaultInstance(), id, firstName, lastName, email, phone);
    }

    public static void saveToken(String token, String key) {
        BelritoApplication.instance.preferences.edit().putString(key, token).apply();
    }

    /** Forgets the customer: their details, their token (stored and in preferences) and the logged-in state. */
    public static void clearProfileData() {
        BelritoApplication.instance.preferences.edit()
                .remove("customerId").remove("firstName").remove("lastName").remove("email").remove("phone")
                .apply();
        BelritoApplication.instance.preferences.edit().remove("shopifyToken").apply();
        BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
        app.checkout.ProductRepository.deleteCustomer(io.realm.Realm.getDefaultInstance());
    }

    /** Forgets the customer, as the profile's logout does. */
    public static void logout() {
        clearProfileData();
    }

    /** Empties the app's cache folder. */
    public static void clearCache() {
        deleteContents(BelritoApplication.instance.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /** Whether prices are shown in a currency other than the shop's own. */
    public static boolean isCurrencyConversionEnabled() {
        BelritoApplication app = BelritoApplication.instance;
        return !app.getCurrentCurrency().code.equalsIgnoreCase(app.getShopCurrency().code);
    }

    /** The customer already chose a currency, so none is picked from the country. */
    public static boolean shouldSkipCurrencyCheck() {
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        return !TextUtils.isEmpty(preferences.getString("shopneyMCSelectedCurrencyCode", null));
    }

    /** The country of the SIM or network, else of the device locale, as a lower-case ISO code. */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = null;
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toLowerCase(Locale.ENGLISH);
    }

    public static Locale getSelectedLocale(Context context) {
        return Locale.forLanguageTag(BelritoApplication.instance.getLocaleCode());
    }

    /** The language's own name, capitalised ("Deutsch", "English"). */
    public static String getDisplayName(Locale locale) {
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /** The language the app shows, such as "en". */
    public static String getLanguageCode() {
        return getSelectedLocale(BelritoApplication.instance).getLanguage();
    }

    /** The given language code, or the app's language when none is given. */
    public static String getLocaleCode(String language) {
        return TextUtils.isEmpty(language) ? getLanguageCode() : language;
    }

    public static Typeface getFont(Context context, String style) {
        if (FontStyle.LIGHT.toString().equals(style)) {
            return Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        if (FontStyle.MEDIUM.toString().equals(style)) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }

    /** Gravity for a menu alignment: "LEFT", "CENTER" or "RIGHT". */
    public static int getGravity(String alignment) {
        if ("CENTER".equalsIgnoreCase(alignment)) {
            return Gravity.CENTER;
        }
        if ("RIGHT".equalsIgnoreCase(alignment)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The address of a menu entry's icon, the selected one when selected; null when it has none. */
    public static String getMenuIconUrl(models.MenuItem item, boolean selected) {
        String url = selected && !TextUtils.isEmpty(item.getSelectedIcon()) ? item.getSelectedIcon() : item.getIcon();
        return TextUtils.isEmpty(url) ? null : url;
    }

    /** A dialog with a spinner that the user cannot dismiss. */
    public static AlertDialog createLoadingDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = new View(activity);
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Opens a link in the app that handles it (the browser for web links). */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Draws the eye to a view with a short fade out and in. */
    public static void highlightView(View view) {
        view.setAlpha(0.3f);
        view.animate().alpha(1f).setDuration(600).start();
    }

    /** Outlines a shape background with the colour, the width given in dp. */
    public static void setDrawableStrokeColor(Context context, Drawable drawable, int color, int widthDp) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(dpToPx(context, widthDp), color);
        }
    }

    public static void setBackgroundTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    /** Fills a shape background with the colour, keeping its outline; other backgrounds are replaced. */
    public static void setBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    /** The shop's theme colour: the stored theme's add-to-cart colour, black before a theme is stored. */
    public static int getThemeColor() {
        models.Theme theme = app.checkout.ProductRepository.getThemeConfig(io.realm.Realm.getDefaultInstance());
        if (theme == null || TextUtils.isEmpty(theme.getAddToCartColor())) {
            return android.graphics.Color.BLACK;
        }
        return android.graphics.Color.parseColor(theme.getAddToCartColor());
    }

    /** Text on a theme-coloured button. */
    public static int getThemeTextColor() {
        return android.graphics.Color.WHITE;
    }

    /** The fill of an outlined button drawn in the theme colour. */
    public static int getButtonBackgroundColor() {
        return android.graphics.Color.WHITE;
    }

    /** Whether a countdown showcase runs for the category. */
    public static boolean hasCountdown(String categoryId) {
        return findCountdownSetting(BelritoApplication.instance.countdownTimers, categoryId) != null;
    }

    /** The countdown of the category (ids compared by their numeric part), or null. */
    public static models.CountdownTimer findCountdownSetting(java.util.ArrayList<models.CountdownTimer> timers, String categoryId) {
        if (timers == null || categoryId == null) {
            return null;
        }
        for (models.CountdownTimer timer : timers) {
            if (normalizeId(categoryId).equals(normalizeId(timer.targetId))) {
                return timer;
            }
        }
        return null;
    }

    /**
     * A price line in the shown currency: the minimum, or "min - max" when range is set and the two
     * differ; with compareAt set and a compare-at minimum given, that price follows.
     */
    public static String formatPrice(String minPrice, String maxPrice, String compareAtMin, String compareAtMax,
                                     boolean range, boolean compareAt) {
        String low = TextUtils.isEmpty(minPrice) ? maxPrice : minPrice;
        if (TextUtils.isEmpty(low)) {
            return "";
        }
        String code = " " + BelritoApplication.instance.getCurrentCurrency().code;
        String text = CommonFunctions.formatCurrency(convertPrice(low)) + code;
        if (range && !TextUtils.isEmpty(maxPrice) && parseDouble(maxPrice) != parseDouble(low)) {
            text += " - " + CommonFunctions.formatCurrency(convertPrice(maxPrice)) + code;
        }
        if (compareAt && !TextUtils.isEmpty(compareAtMin)) {
            text += " " + formatPrice(compareAtMin, compareAtMax, null, null, range, false);
        }
        return text;
    }

    /** A shop-currency amount in the shown currency, at the rate the start or the chooser fetched. */
    public static String convertPrice(String amount) {
        if (!isCurrencyConversionEnabled()) {
            return amount;
        }
        return String.valueOf(parseDouble(amount) * BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 1f));
    }

    /** Opens the search screen. */
    public static void openSearch(Activity activity) {
        Intent intent = new Intent(activity, getActivityClass("search", true));
        intent.putExtra("cornerType", "TYPE1");
        intent.putExtra("from", "SEARCH");
        activity.startActivity(intent);
    }

    /** The basket button of a main screen: opens the basket. */
    public static void handleButtonClick(Activity activity) {
        activity.startActivity(new Intent(activity, getActivityClass(getBasketPage(), true)));
    }

    /** A product with one variant and no real option ("Default Title") shows no variant choice. */
    public static boolean isVariantSelectionHidden(model.Product product) {
        java.util.List<model.ProductVariant> variants = product.getVariants();
        return variants != null && variants.size() == 1 && "Default Title".equals(variants.get(0).getTitle());
    }

    /**
     * The product page's add-to-cart: the chosen variant (the only one, when there is one) goes to
     * the cart in the amount shown, and the button animates. With no variant chosen the page
     * scrolls to the variant choice and marks it.
     */
    public static void addToCart(Activity activity, View button, model.Product product, android.widget.TextView amountView,
                                 com.belrito.base.CommonVariant variants, com.airbnb.lottie.LottieAnimationView animation,
                                 androidx.core.widget.NestedScrollView scroll, View variantView, String source) {
        model.ProductVariant variant = variants != null ? variants.selectedVariant : null;
        if (variant == null && product.getVariants() != null && product.getVariants().size() == 1) {
            variant = product.getVariants().get(0);
        }
        if (variant == null) {
            if (scroll != null && variantView != null) {
                scroll.smoothScrollTo(0, variantView.getTop());
                highlightView(variantView);
            }
            return;
        }
        int amount = amountView != null ? (int) parseDouble(amountView.getText().toString()) : 1;
        BelritoApplication.instance.addToCart(variant.getId(), Math.max(amount, 1));
        AnalyticsTracker.getInstance().logProductEvent(product.getId(), "ADD_TO_CART " + source);
        if (animation != null) {
            animation.setVisibility(View.VISIBLE);
            animation.playAnimation();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.CartRefreshEvent());
    }

    /** Gives the screen the shop's theme colour in its status bar. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(getThemeColor());
    }

    /** A section title as the theme shows it: in capitals. */
    public static String formatTitle(String title) {
        return title == null ? null : title.toUpperCase(Locale.getDefault());
    }

    /** The handle of the store the customer picks up from, as stored; null before one is chosen. */
    public static String getPickUpStoreHandle() {
        return BelritoApplication.instance.preferences.getString("pickUpStoreHandle", null);
    }

    /** Keeps the checkout's data (null forgets it). */
    public static void setCheckoutData(String data) {
        SharedPreferences.Editor editor = BelritoApplication.instance.preferences.edit();
        (data == null ? editor.remove("checkoutData") : editor.putString("checkoutData", data)).apply();
    }

    /** The previewer goes back to the shop's live configuration: it becomes the kept shop config. */
    public static void applyLiveConfig(Activity activity, models.AppConfig config) {
        BelritoApplication.instance.cachedShopConfig = config;
    }
}
