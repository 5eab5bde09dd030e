/*
 * Coordinates the app's start and also offers static helpers for Storefront GraphQL queries and
 * backend REST calls. reloadData resets the retry budget and pendingLoads and gathers product ids
 * from favourites, recently viewed items and deep links into the application object. It then calls
 * authenticate, whose success leads to fetchAppConfig and its InitialDataCallback.
 * handleInitialData rebuilds the stored records and either shows a blocking dialog or continues
 * through processAppConfig (or initSdk first), which filters and translates the menus. Showcases
 * pass through saveShowcaseItems and loadShowcaseItem, each adding keys to pendingLoads that
 * onLateLoaded checks, while enterApp launches the first screen and finishes the start activity.
 */
package app.handlers;

import app.net.ServiceUrls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import analytics.EventTracker;
import collections.CollectionLoadedCallback;
import app.tasks.PreferenceHelper;
import events.LateLoadedEvent;
import events.MenuRefreshEvent;
import app.checkout.AlertDialogBuilder;
import app.checkout.BooleanCallback;
import helpers.DbHelper;
import helpers.ListResultCallback;
import app.checkout.ListTranslateCallback;
import app.checkout.ListTranslatedRunnable;
import app.checkout.MainThreadListCallback;
import helpers.BitmapLoadTarget;
import app.checkout.ProductLoadCallback;
import helpers.StartDataMapper;
import helpers.ShopConfigCallback;
import helpers.TranslateFallbackCallback;
import app.checkout.TranslationResponseCallback;
import app.checkout.WeglotTranslator;
import links.DeferredLinkHandler;
import loaders.CustomerQueryDefinition;
import loaders.ProductsLoadedCallback;
import loaders.ShowcaseLoadedCallback;
import menus.MenuResultTask;
import models.AppConfig;
import models.AppMessage;
import models.CacheVersion;
import models.Category;
import models.CollectionSort;
import models.CountdownTimer;
import models.Customer;
import models.FeatureFlags;
import models.ForceUpdateConfig;
import models.InstalmentConfig;
import models.KeyValue;
import models.MarketingConsent;
import models.MenuItem;
import models.OfflineNotification;
import models.PaymentOption;
import model.Product;
import models.ShopLanguage;
import models.ShopPolicy;
import models.ShopSettings;
import models.Showcase;
import models.ShowcaseItem;
import models.ShowcaseQuery;
import models.SortOption;
import models.Theme;
import models.VersionItem;
import products.ShowcaseProductsCallback;
import reviews.ReviewSortCallback;
import showcases.ShowcaseResponseTask;
import app.translation.TranslationItem;

import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.bugsnag.android.Bugsnag;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.model.ProductEventData;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.SessionManager;
import com.shopify.buy3.Storefront;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.Policy;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.ShopLocale;
import io.swagger.client.model.ShowcaseItemDetailDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.extra.DownloadTracker;
import org.matomo.sdk.extra.TrackHelper;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphCallResult;
import com.shopify.graphql.support.Directive;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;

/**
 * Runs app start. It authenticates, writes the initial config into Realm, loads menus, showcases
 * and collections, and opens the first screen with the deep-link targets given to the constructor.
 * pendingLoads holds the keys of loads still pending. It is created only in reloadData, so
 * reloadData must run before any loader that uses it.
 */
public class AppStartManager {
    /**
     * Static and shared by every instance, and each constructor overwrites it. enterApp starts the
     * first activity from it and then casts it to Activity to finish it. authenticate casts it to
     * ShopConfigCallback for store selection, and the dialogs and database clears in
     * handleInitialData use it. It must therefore be the starting Activity for as long as the
     * start runs.
     */
    public static Context appContext;
    /** This start's own context: a later start's context stays when this one's late loads end. */
    private final Context startContext;
    /**
     * The application object's preferences. The stored shopify token, showcaseJson and the
     * firstDownload flag are read from here.
     */
    public final SharedPreferences prefs;
    /**
     * A single editor taken in the constructor and reused. enterApp commits firstDownload and
     * isFirstEnterSuccess through it, and each commit writes synchronously.
     */
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Default Realm opened on the constructing thread. Realm instances are confined to the thread
     * that opened them, so the three config writes in handleInitialData must run on that same
     * thread.
     */
    public final Realm realm;
    public final String shopId;
    /**
     * Per-key retry counters, built lazily by canRetry. reloadData sets this back to null, so
     * every reload gets a fresh budget of one retry per key.
     */
    public HashMap<String, Integer> retryCounts;
    public final ArrayList<String> sectionKeys;
    /**
     * Holds the deep-linked category id when one is given; otherwise it starts empty.
     */
    public final ArrayList<String> categoryIds;
    /**
     * Wall-clock start of this instance. The initialTime and enterTime logs subtract it to show
     * elapsed milliseconds or whole seconds.
     */
    public final long startTimeMillis;
    /**
     * Taken from the constructor only when sendNotification is non-null. Otherwise it stays false,
     * and enterApp passes false as the abandonCart extra.
     */
    public boolean abandonCart = false;
    /**
     * Cleared by onLateLoaded once pendingLoads is empty. notifyError checks it for null, but
     * handleInitialData calls onUpdateRequired and reloadData calls onLoadingStarted without a
     * check.
     */
    public ShopConfigCallback callback;
    /**
     * Keys added in this class are needProducts, collection, reviewSort, showcase and each
     * showcase's id. The contains checks before every add keep each key in the list at most once.
     */
    public ArrayList<String> pendingLoads;
    public boolean loginRedirect;
    public boolean registerRedirect;
    public String productId;
    public String productHandle;
    public String pageHandle;
    public String collectionHandle;
    public boolean cartRedirect;
    public String categoryId;
    public String blogHandle;
    public String blogArticleHandle;
    public String shopifyProductId;
    public String shopifyVariantId;
    /**
     * Boxed so that an absent value (null) can be told apart from false. enterApp reports and
     * marks the notification only when this is Boolean.TRUE.
     */
    public Boolean sendNotification;

    /**
     * Records the deep-link targets and the device language, points the application object at
     * shopId, and opens the Realm. Null optional arguments leave their fields null, so enterApp
     * puts null extras for them. collectionId is stored as collectionHandle and later sent under
     * that extra name.
     */
    public AppStartManager(Context context, String shopId,
                           @Nullable String productId,
                           @Nullable String productHandle,
                           @Nullable String categoryId,
                           @Nullable String collectionId,
                           boolean loginRedirect,
                           boolean registerRedirect,
                           boolean cartRedirect,
                           @Nullable String pageHandle,
                           @Nullable String blogHandle,
                           @Nullable String blogArticleHandle,
                           @Nullable String shopifyProductId,
                           @Nullable String shopifyVariantId,
                           @Nullable Boolean sendNotification,
                           boolean abandonCart,
                           final ShopConfigCallback callback) {
        this.callback = callback;
        appContext = context;
        startContext = context;
        Locale currentLocale;
        // API level 24 added the locale list, whose first entry is the user's top choice. Older
        // levels only have the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            currentLocale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            currentLocale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        // Stored as language-country: a British English device gives "en-GB", and a locale without
        // a country gives "en-". commit writes synchronously, so the value is saved before any
        // later start step runs.
        BelritoApplication.instance.preferences.edit().putString("defaultLocale", currentLocale.getLanguage() + "-" + currentLocale.getCountry()).commit();
        startTimeMillis = System.currentTimeMillis();
        this.shopId = shopId;
        if (productId != null)
            this.productId = productId;
        if (productHandle != null)
            this.productHandle = productHandle;
        this.loginRedirect = loginRedirect;
        this.registerRedirect = registerRedirect;
        this.cartRedirect = cartRedirect;
        if (categoryId != null)
            this.categoryId = categoryId;
        if (collectionId != null)
            this.collectionHandle = collectionId;
        if (pageHandle != null)
            this.pageHandle = pageHandle;
        if (blogHandle != null)
            this.blogHandle = blogHandle;
        if (blogArticleHandle != null)
            this.blogArticleHandle = blogArticleHandle;
        if (shopifyProductId != null)
            this.shopifyProductId = shopifyProductId;
        if (shopifyVariantId != null)
            this.shopifyVariantId = shopifyVariantId;
        // abandonCart is kept only together with a notification flag. A start without
        // sendNotification leaves the field at its false default.
        if (sendNotification != null) {
            this.sendNotification = sendNotification;
            this.abandonCart = abandonCart;
        }
        // The shop id is placed on the application object before any request goes out.
        BelritoApplication.instance.shopId = shopId;
        prefs = BelritoApplication.instance.preferences;
        prefsEditor = prefs.edit();
        realm = Realm.getDefaultInstance();
        sectionKeys = new ArrayList<>();
        categoryIds = new ArrayList<>();
        if (categoryId != null)
            categoryIds.add(categoryId);
    }

    /**
     * Forwards a start failure with its status code. Once onLateLoaded has cleared callback this
     * does nothing, so failures that arrive after all loads have finished are not forwarded this
     * way.
     */
    public static void notifyError(AppStartManager manager, Exception e, int statusCode) {
        ShopConfigCallback listener = manager.callback;
        if (listener != null) {
            com.facebook.login.StartErrorReporter.report(manager, listener, manager, e, statusCode);
        }
    }

    /**
     * Sends an asynchronous Storefront query built from ShopCurrencyQuery. The result goes to
     * CheckoutQueryResultHandler, together with the manager and the query.
     */
    public static void queryShop(AppStartManager manager) {
        Storefront.QueryRootQuery q = Storefront.query(p1.ShopCurrencyQuery.INSTANCE);
        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new CheckoutQueryResultHandler(manager, q));
    }

    /**
     * Loads one page of all products. A null sortOption becomes relevance order, not reversed, and
     * a null afterCursor requests the first page. The result, the chosen sort and similarProducts
     * go to ProductsLoadHandler.
     */
    public static void queryProducts(final Activity activity, @Nullable String afterCursor, SortOption sortOption, final ProductLoadCallback callback, @Nullable RealmList<Product> similarProducts) {
        if (sortOption == null) {
            sortOption = new SortOption();
            sortOption.reverse = false;
            sortOption.sortKey = Storefront.ProductSortKeys.RELEVANCE;
        }
        final SortOption mSort = sortOption;
        List<Directive> list = AppUtils.getQueryDirectives();
        // The query text is built by hand: "query", each directive preceded by a space, then " {".
        // With directives D1 and D2 the text begins "query D1 D2 {".
        StringBuilder sb = new StringBuilder("query");
        for (Directive selection : list) {
            sb.append(" " + selection.toString());
        }
        sb.append(" {");
        Storefront.QueryRootQuery q = new Storefront.QueryRootQuery(sb);
        // The query object writes its selection into the same StringBuilder. The products
        // selection must therefore be added after the opening brace and before the closing one
        // appended next.
        q.products(new PaginationArgsBuilder(mSort, afterCursor, 1), androidx.constraintlayout.core.state.f_2.INSTANCE);
        sb.append('}');
        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new ProductsLoadHandler(q, activity, callback, similarProducts, mSort));
    }

    /**
     * Loads one page of a collection's products. A null sortOption becomes the collection's
     * default order, not reversed and marked as a fresh load. The chosen sort goes on to
     * MultiStepCallback with the collection id and similarProducts.
     */
    public static void queryCollectionProducts(final Activity activity, @Nullable String afterCursor, @Nullable String collectionId, final ProductLoadCallback callback, SortOption sortOption, @Nullable RealmList<Product> similarProducts) {
        if (sortOption == null) {
            sortOption = new SortOption();
            sortOption.sortKey = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT;
            sortOption.reverse = false;
            sortOption.setFreshLoad(true);
        }
        final SortOption mSort = sortOption;
        final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new ShopifyQuery(collectionId, afterCursor, mSort));
        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new MultiStepCallback(q, callback, activity, similarProducts, collectionId, mSort));
    }

    /**
     * Looks up a single product by handle. MainThreadInvoker serves all three product lookups in
     * this class, and each passes a different last argument.
     */
    public static void queryProductByHandle(final String handle, final BooleanCallback callback) {
        final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new HandleQueryDefinition(handle, 6));
        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new MainThreadInvoker(q, callback, 0));
    }

    /**
     * Looks up a single product by its Storefront ID through a node query. It uses the same
     * handler class as the handle lookup, with a different last argument.
     */
    public static void queryProductById(final ID productId, final BooleanCallback callback) {
        final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new NodeQuery(productId, 1));
        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new MainThreadInvoker(q, callback, 1));
    }

    /**
     * Fetches product nodes with one request per chunk. A null or empty list falls back to the
     * application's productIds. When that is empty too, finishProductLoading runs and callback
     * gets true at once on the calling thread, and no request is sent.
     */
    public static void queryProductsByIds(final BooleanCallback callback, ArrayList<ID> productIds) {
        ArrayList<ID> cachedGlobalIds = new ArrayList<>();

        // Fall back to the product ids collected by the application
        if (productIds == null || productIds.size() <= 0) {
            ArrayList<String> cachedIds = BelritoApplication.instance.productIds;
            if (cachedIds != null && cachedIds.size() > 0) {
                for (String id : BelritoApplication.instance.productIds) {
                    cachedGlobalIds.add(new ID(id));
                }
            }
            productIds = cachedGlobalIds;
        }
        if (productIds.size() > 0) {
            if (productIds.size() > 50) {
                // divisor is the chunk count, the ceiling of size / 50. For 120 ids: 120 / 50 = 2
                // with remainder 20, so there are 3 chunks.
                int divisor = productIds.size() / 50;
                if (productIds.size() % 50 > 0) {
                    divisor++;
                }
                // chunkSize is rounded down, so the last chunk takes whatever is left. For 120
                // ids: chunkSize 40, giving chunks [0,40), [40,80) and [80,120). For 149 ids the
                // chunks hold 49, 49 and 51 ids.
                int chunkSize = productIds.size() / divisor;
                final AtomicInteger loopCounter = new AtomicInteger();
                int i = 0;
                while (i < divisor) {
                    int start = chunkSize * i;
                    i++;
                    // the last chunk also takes the remainder of the division
                    int end = i == divisor ? productIds.size() : Math.min(chunkSize * i, productIds.size());
                    // subList is a view of productIds. The query is built from it within the same
                    // iteration.
                    List<ID> newIds = productIds.subList(start, end);
                    final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new NodeIdsQuery(newIds, 0));
                    GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
                    // Every chunk's handler shares loopCounter and receives divisor (the total
                    // chunk count) and the same callback.
                    task.enqueue(new CounterPostHandler(q, loopCounter, divisor, callback));
                }
            } else {
                // Fifty or fewer ids go out as a single nodes query, with the text built by hand
                // as in queryProducts.
                List<Directive> list = AppUtils.getQueryDirectives();
                StringBuilder sb = new StringBuilder("query");
                for (Directive selection : list) {
                    sb.append(" " + selection.toString());
                }
                sb.append(" {");
                Storefront.QueryRootQuery q = new Storefront.QueryRootQuery(sb);
                q.nodes(productIds, androidx.constraintlayout.core.state.g_2.INSTANCE);
                sb.append('}');
                GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
                task.enqueue(new MainThreadInvoker(q, callback, 2));
            }
        } else {
            BelritoApplication.instance.finishProductLoading();
            callback.onResult(true);
        }
    }

    /**
     * Every backend call in this class tags its request with a fresh x-shopney-request-id, and
     * failures report that id together with the endpoint path. If building or sending the request
     * throws, the exception is swallowed and callback is never called.
     */
    public static void enableProductById(String productId, final BooleanCallback callback) {
        try {
            final IntegrationEndpointsApi integrationEndpointsApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            final ProductToEnableByIdDto request = new ProductToEnableByIdDto();
            final String requestUuid = UUID.randomUUID().toString();
            // defaultHeaderMap belongs to the application's shared ApiClient. The id therefore
            // stays on later requests made with that client until another call overwrites it.
            integrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
            request.setProductId(productId);
            integrationEndpointsApi.mobileZakekeEnableByIdAsync(request, new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ErrorReporter.report(request, e, "Backend", "/api/integration/mobileZakekeEnableById", requestUuid);
                    // A failure yields false after the report, and there is no retry.
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    callback.onResult(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads a page of collections after afterCursor. gatheredCollections and context are handed to
     * CollectionsLoadHandler along with callback. HandleQueryDefinition is shared with
     * queryProductByHandle, which passes a different last argument.
     */
    public static void queryCollections(final Context context, String afterCursor, final BooleanCallback callback, final ArrayList<Category> gatheredCollections) {
        final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new HandleQueryDefinition(afterCursor, 7));
        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new CollectionsLoadHandler(q, callback, gatheredCollections, context));
    }

    /**
     * Builds a Storefront search string from query and tag filters and runs it. When a collection
     * id is given, that collection is loaded instead.
     */
    public static void searchProducts(final Activity activity, String query, @Nullable final String collectionId, @Nullable final List<String> filters, @Nullable final String afterCursor, SortOption sortOption, final ProductLoadCallback callback, @Nullable RealmList<Product> similarProducts) {
        String searchQuery;
        // Filters alone become an AND of tags. An empty query with the filters sale and new builds
        // "tag:sale AND tag:new AND ", and substring then drops the trailing five characters " AND
        // ", leaving "tag:sale AND tag:new".
        if (TextUtils.isEmpty(query) && filters != null && filters.size() > 0) {
            String tagQuery = query;
            for (String filter : filters) {
                tagQuery = tagQuery + "tag:" + filter + " AND ";
            }
            searchQuery = tagQuery.substring(0, tagQuery.length() - 5);
        } else if (!TextUtils.isEmpty(query) && filters != null && filters.size() > 0) {
            String filterString = "";
            for (String filter : filters) {
                filterString = filterString + " AND tag:" + filter;
            }
            searchQuery = "title:" + query + filterString;
        } else {
            // Without filters the query is passed on unchanged.
            searchQuery = query;
        }

        // Only an empty collection id runs the text search. Any other collection id goes through
        // queryCollectionProducts.
        if (TextUtils.isEmpty(collectionId)) {
            // A null sortOption becomes relevance order, not reversed, and marked as a fresh load.
            final SortOption mSort;
            if (sortOption == null) {
                mSort = new SortOption();
                mSort.sortKey = Storefront.ProductSortKeys.RELEVANCE;
                mSort.reverse = false;
                mSort.setFreshLoad(true);
            } else mSort = sortOption;

            final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new ShopifyQuery(searchQuery, mSort, afterCursor, 1));
            GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
            // Besides the sort, GraphResponseHandler also receives the built search string, the
            // collection id and the filters.
            task.enqueue(new GraphResponseHandler(q, activity, callback, similarProducts, searchQuery, collectionId, filters, mSort));
        } else {
            // On this path searchQuery is not used and similarProducts is replaced by null. A null
            // sortOption is left for queryCollectionProducts to fill with its default.
            queryCollectionProducts(activity, afterCursor, collectionId, callback, sortOption, null);
        }
    }

    /**
     * Asks the backend what one unit of the shop currency is worth in the selected currency, and
     * stores that factor in preferences under shopneyMCCurrencyRate. If building the request
     * throws, callback still gets false, unlike several other backend helpers here.
     */
    public static void fetchCurrencyRate(final BooleanCallback callback) {
        try {
            final CurrencyRateDto request = new CurrencyRateDto();
            request.setAmount(1d);
            // Currency codes are uppercased with an English locale. Otherwise a device locale such
            // as Turkish, where "i" uppercases to a dotted capital, would alter a code like "try".
            request.setFrom(BelritoApplication.instance.getShopCurrency().code.toUpperCase(new Locale("en")));
            request.setTo(FeatureFlags.getCurrencyCode().toUpperCase(new Locale("en")));

            final LocationEndpointsApi locationEndpointsApi = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            final String requestUuid = UUID.randomUUID().toString();
            locationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
            locationEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.authToken);
            locationEndpointsApi.getCurrencyRateAsync(request, new ApiCallback<CurrencyRateResponseDto>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ErrorReporter.report(request, e, "Backend", "/api/location/currency/rate", requestUuid);
                    callback.onResult(false);
                }

                @Override
                public void onSuccess(CurrencyRateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    Double rate = result.getAmount();
                    // Stored as a float with a synchronous commit before callback runs, so a
                    // caller reading the preference inside the callback sees the new rate. For
                    // example, a response amount of 0.92 means one shop-currency unit equals 0.92
                    // of the selected currency.
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    callback.onResult(true);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (Exception ignored) {
            callback.onResult(false);
        }
    }

    /**
     * Casts to Success without a check, so callers must pass only a successful result. Only the
     * first GraphQL error is inspected: it counts when its message contains "Access denied". With
     * no errors the answer is false.
     */
    public static boolean isAccessDenied(GraphCallResult<? extends Storefront.QueryRoot> result) {
        GraphCallResult.Success success = (GraphCallResult.Success) result;
        return success.response.errors.size() > 0 && ((Error) success.response.errors.get(0)).message.contains("Access denied");
    }

    /**
     * Both outcomes are posted to the main looper, so callback always runs on the main thread.
     */
    public static void fetchAppConfigData(final ResultCallback callback) {
        try {
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            final ApplicationConfigEndpointsApi applicationConfigEndpointsApi = new ApplicationConfigEndpointsApi(apiClient);
            apiClient.setAccessToken(app.authToken);
            // Here requestUuid is not put into the header map. It is only handed to the failure
            // runnable.
            final String requestUuid = UUID.randomUUID().toString();
            // An exception thrown while sending is swallowed below, in which case callback is
            // never called.
            applicationConfigEndpointsApi.getApplicationConfigsAsync(new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                    new Handler(Looper.getMainLooper()).post(new com.facebook.login.StartResultRunnable(e, requestUuid, callback));
                }

                @Override
                public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                    // The raw result is cast to List before it is posted.
                    new Handler(Looper.getMainLooper()).post(new ListCallbackTask(callback, (List) result));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs a start step on the main thread.
     */
    public static void runTask(Runnable task) {
        // Posting defers the task even when called on the main thread, so it runs after the
        // current message has finished.
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Loads the products the start needs (favourites, recently viewed, deep-linked: the
     * application's productIds). "needProducts" stays pending until CurrencyCheckListener gets
     * the outcome.
     */
    public static void fetchProductGraph(AppStartManager manager) {
        if (!manager.pendingLoads.contains("needProducts")) {
            manager.pendingLoads.add("needProducts");
        }
        // Passing null makes queryProductsByIds fall back to the application's productIds, which
        // reloadData fills. This therefore loads the intended products only after reloadData has
        // run.
        queryProductsByIds(new CurrencyCheckListener(manager, 0), null);
    }

    /**
     * Posts ReadyCheckRunnable to the main looper. saveShowcaseItems calls this after removing the
     * showcase key when the response is empty.
     */
    public final void notifyReady() {
        new Handler(Looper.getMainLooper()).post(new p1.ReadyCheckRunnable(this));
    }

    /**
     * Final start step. It reports the notification the app was opened from and sends download and
     * open analytics. It then starts the first activity with every deep-link target as an extra,
     * resumes showcases beyond the first batch from the cached JSON, and finishes the start
     * activity.
     */
    public final void enterApp() {
        // report the notification the app was opened from
        if (Boolean.TRUE.equals(sendNotification)) {
            // Precedence is shopifyProductId, then productId, then categoryId. With none of them
            // set, the application's notification id is reported as a text notification.
            if (!TextUtils.isEmpty(shopifyProductId)) {
                SessionManager.getInstance().trackNotification(shopifyProductId, "PRODUCT");
            } else if (!TextUtils.isEmpty(productId)) {
                SessionManager.getInstance().trackNotification(productId, "PRODUCT");
            } else if (!TextUtils.isEmpty(categoryId)) {
                SessionManager.getInstance().trackNotification(categoryId, "CATEGORY");
            } else {
                SessionManager.getInstance().trackNotification(BelritoApplication.instance.notificationId, "TEXT");
            }

            // mark the notification as read
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            final NotificationEndpointsApi notificationEndpointsApi = new NotificationEndpointsApi(apiClient);
            apiClient.setAccessToken(app.authToken);
            final String requestUuid = UUID.randomUUID().toString();
            // The read call uses the shared client, with a fresh request id in its default
            // headers.
            notificationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
            String notificationId = BelritoApplication.instance.notificationId;
            if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                try {
                    // NotificationReadCallback receives this manager, the notification id and the
                    // request id. An exception while sending is swallowed, so entering the app
                    // continues.
                    notificationEndpointsApi.readAsync(notificationId, new NotificationReadCallback(this, notificationId, requestUuid));
                } catch (Exception ignored) {
                }
            }
        }

        AppUtils.onAppEnter();

        // With analytics on, a stored customer's id is converted to its numeric form before it
        // becomes the analytics user id.
        if (FeatureFlags.isAnalyticsEnabled()) {
            Customer currentUser = DbHelper.getCurrentUser(Realm.getDefaultInstance());
            if (currentUser != null && !TextUtils.isEmpty(currentUser.getId())) {
                EventTracker.setUserId(String.valueOf(AppUtils.getNumericId(new ID(currentUser.getId()))));
            }
        }

        // track only the first download
        if (!prefs.getBoolean("firstDownload", false)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            // eventData is one shared object on the tracker, so it is reset before each use. The
            // same instance is reused right after for the first-open event.
            ProductEventData downloadEvent = tracker.eventData;
            downloadEvent.reset();
            downloadEvent.application(ProductEventData.Action.APP_DOWNLOAD);
            tracker.sendEvent(downloadEvent);
            ProductEventData firstEvent = tracker.eventData;
            firstEvent.reset();
            firstEvent.application(ProductEventData.Action.FIRST_OPEN);
            tracker.sendFirstEvent(firstEvent);
            if (FeatureFlags.isAnalyticsEnabled()) {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("entity", "app");
                EventTracker.getInstance().track("app_download", properties);
            }

            AnalyticsTracker tracker2 = AnalyticsTracker.getInstance();
            // Install tracking on the Matomo tracker, when the tracker's flag enables it. The
            // guard key is "downloaded:" + package name + ":" + version, so version code 42 gives
            // "downloaded:<package>:42". Once that preference is true, the download is not tracked
            // again for that version.
            if (tracker2.isCuebiqEnabled()) {
                TrackHelper eventSender = new TrackHelper(tracker2.eventClient);
                DownloadTracker.Extra.None installEvent = new DownloadTracker.Extra.None();
                DownloadTracker installTracker = new DownloadTracker(tracker2.trackerConfig);
                TrackMe client = eventSender.mBaseTrackMe;
                // The version falls back to the package's version code when the tracker has no
                // version set.
                String version = installTracker.mVersion == null ? Integer.toString(installTracker.mPkgInfo.versionCode) : installTracker.mVersion;
                String key = "downloaded:" + installTracker.mPkgInfo.packageName + ":" + version;
                // The lock together with the preference check keeps the download from being
                // tracked twice for the same key.
                synchronized (installTracker.mTrackOnceLock) {
                    if (!installTracker.mPreferences.getBoolean(key, false)) {
                        installTracker.mPreferences.edit().putBoolean(key, true).apply();
                        installTracker.trackNewAppDownload(client, installEvent);
                    }
                }
            }

            prefsEditor.putBoolean("firstDownload", true).commit();
            // welcomePush is reset to false on the first entry only.
            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The open event is sent on every entry and overwrites the shared eventData fields.
        // details is cleared so that nothing from an earlier event is carried into this one.
        ProductEventData openEvent = tracker.eventData;
        openEvent.action = ProductEventData.Action.APP_OPEN.toString();
        openEvent.source = ProductEventData.Source.APPLICATION.toString();
        openEvent.platform = "ANDROID";
        openEvent.details = null;
        tracker.sendEvent(openEvent);

        if (FeatureFlags.isFirebaseEnabled()) {
            tracker.firebase.a.zzy("app_open", null);
        }

        if (FeatureFlags.isAnalyticsEnabled()) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("entity", "app");
            properties.put("shopneyVersion", AppUtils.getAppVersionName());
            properties.put("apiVersion", "2.0");
            // These version strings are fixed values sent with every open event.
            properties.put("buyVersion", "15.1.0");
            properties.put("graphVersion", "2023-01");
            EventTracker.getInstance().track("app_open", properties);
        }

        // Records, synchronously, that an entry has completed.
        prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();
        BelritoApplication.instance.loadCurrencies();
        final Intent intent;
        // When login is required and neither the stored customer nor preferences supply an email,
        // the login activity opens instead of the home screen. Any email found sends the user to
        // the home screen.
        if (DbHelper.getAppConfig(Realm.getDefaultInstance()).isLoginRequired()) {
            Customer currentUser = DbHelper.getCurrentUser(Realm.getDefaultInstance());
            String email = "";
            if (currentUser != null && currentUser.getEmail() != null) {
                email = currentUser.getEmail();
            } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                email = BelritoApplication.instance.preferences.getString("email", "");
            }
            if (TextUtils.isEmpty(email)) {
                intent = new Intent(appContext, AppUtils.getActivityClass("login", false));
                intent.putExtra("from", "serviceManager");
            } else {
                Class<?> target = AppUtils.getActivityClass(AppUtils.getHomeScreenType(), true);
                intent = new Intent(appContext, target);
            }
        } else {
            Class<?> target = AppUtils.getActivityClass(AppUtils.getHomeScreenType(), true);
            intent = new Intent(appContext, target);
        }
        // Every deep-link field is sent whether or not it was set, and unset ones become null
        // extras.
        intent.putExtra("productId", productId);
        intent.putExtra("productHandle", productHandle);
        intent.putExtra("loginRedirect", loginRedirect);
        intent.putExtra("registerRedirect", registerRedirect);
        intent.putExtra("collectionHandle", collectionHandle);
        intent.putExtra("page", pageHandle);
        intent.putExtra("blogHandle", blogHandle);
        intent.putExtra("blogArticleHandle", blogArticleHandle);
        intent.putExtra("cartRedirect", cartRedirect);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("shopifyProductId", shopifyProductId);
        intent.putExtra("shopifyVariantId", shopifyVariantId);
        intent.putExtra("abandonCart", abandonCart);
        // appContext must still be set at this point. It is cleared only by onLateLoaded, once
        // pendingLoads is empty.
        appContext.startActivity(intent);

        // saveShowcaseItems stores the showcase list as showcaseJson. Replaying it here with
        // isLoadedEarly false loads only the showcases past initialShowcaseCount, so the first
        // batch is not loaded twice.
        final String showcaseJson = prefs.getString("showcaseJson", null);
        if (!TextUtils.isEmpty(showcaseJson)) {
            final Type listType = new com.google.gson.reflect.TypeToken<ArrayList<ShowcaseItemDto>>() {
            }.getType();
            List<ShowcaseItemDto> showcaseItems = createGson().fromJson(showcaseJson, listType);
            // The Gson from createGson understands Joda DateTime fields, matching how the JSON was
            // written.
            saveShowcaseItems(showcaseItems, false);
        }
        ((Activity) appContext).finish();
        // Whole seconds since construction: integer division turns 3700 ms into "time 3 sn.".
        Log.i("enterTime", "time " + (System.currentTimeMillis() - startTimeMillis) / 1000L + " sn.");
    }

    /**
     * Grants one retry per known key. The first call for a key returns true and counts it, and
     * every later call returns false until reloadData resets retryCounts. For example,
     * canRetry("showcase") returns true and then false. A key outside the six listed always gets
     * false.
     */
    public final boolean canRetry(String key) {
        Log.i("retry3", key);
        // Built on first use with every known key at zero, so the get calls below never unbox a
        // null.
        if (retryCounts == null) {
            retryCounts = new HashMap<>();
            retryCounts.put("authenticate", 0);
            retryCounts.put("initialData", 0);
            retryCounts.put("page", 0);
            retryCounts.put("showcase", 0);
            retryCounts.put("reviewSort", 0);
            retryCounts.put("footer", 0);
        }
        if (key.equals("authenticate")) {
            if (retryCounts.get("authenticate") < 1) {
                retryCounts.put("authenticate", retryCounts.get("authenticate") + 1);
                return true;
            }
            return false;
        }
        if (key.equals("initialData")) {
            if (retryCounts.get("initialData") < 1) {
                retryCounts.put("initialData", retryCounts.get("initialData") + 1);
                return true;
            }
            return false;
        }
        if (key.equals("page")) {
            if (retryCounts.get("page") < 1) {
                retryCounts.put("page", retryCounts.get("page") + 1);
                return true;
            }
            return false;
        }
        if (key.equals("showcase")) {
            if (retryCounts.get("showcase") < 1) {
                retryCounts.put("showcase", retryCounts.get("showcase") + 1);
                return true;
            }
            return false;
        }
        if (key.equals("reviewSort")) {
            if (retryCounts.get("reviewSort") < 1) {
                retryCounts.put("reviewSort", retryCounts.get("reviewSort") + 1);
                return true;
            }
            return false;
        }
        if (key.equals("footer") && retryCounts.get("footer") < 1) {
            retryCounts.put("footer", retryCounts.get("footer") + 1);
            return true;
        }
        return false;
    }

    /**
     * Posts LateLoadedEvent for index. Once pendingLoads is empty it drops the static context and
     * the callback, after which notifyError does nothing. pendingLoads must be set before this
     * call, because it is logged before the null check.
     */
    public final void onLateLoaded(int index) {
        // The event is posted on every call, even while other loads are still pending.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LateLoadedEvent(index));
        Log.i("LateLoadedEvent", pendingLoads.toString());
        ArrayList<String> trail = pendingLoads;
        // Only an empty trail ends the start. While any key is still pending, the context and
        // callback are kept.
        if (trail != null && trail.size() < 1) {
            Log.i("LateLoadedEvent", "sended");
            if (appContext == startContext) appContext = null;
            callback = null;
        }
    }

    /**
     * Hands the mapped config to the application object and keeps only supported menu types. The
     * menu list is then sent either through language discovery or straight to loadMenuItems.
     */
    public final void processAppConfig(@NotNull final InitialDataConfigDto initialData, final ThemeConfigDTO theme, final AppConfig appConfig) {
        // The RealmList from the mapped config; the application object keeps this reference.
        RealmList paymentOptions = appConfig.getPaymentOptions();
        BelritoApplication.instance.paymentOptions = paymentOptions;
        BelritoApplication.instance.guestMode = appConfig.isGuestMode();
        if (initialData.getCategories() != null)
            BelritoApplication.instance.categoryDtos = initialData.getCategories();
        AnalyticsTracker.getInstance().setFacebook(FeatureFlags.isFacebookEnabled() && FacebookSdk.isInitialized());
        Log.i("initialTime", "appConfigFinished " + (System.currentTimeMillis() - startTimeMillis));
        // The second half is always true once the first holds. Any non-null menu list therefore
        // enters, and an empty one yields an empty itemList.
        if (initialData.getMenus() != null && (initialData.getMenus() != null || initialData.getMenus().size() != 0)) {
            ArrayList<MenuItem> itemList = new ArrayList<>();
            for (MenuDtoV2 menuItem : initialData.getMenus()) {
                MenuDtoV2.TypeEnum type = menuItem.getType();
                boolean supported = false;
                if (type != null) {
                    // An unknown or null type leaves supported false, and the entry is dropped.
                    switch (type.getValue()) {
                        case "SEARCH":
                        case "NOTIFICATION":
                        case "ALL_PRODUCT":
                        case "URL":
                        case "BLOG":
                        case "PAGE":
                        case "ABOUT":
                        case "GROUP":
                        case "RECENTLY_VIEWED":
                        case "PRODUCT":
                        case "SHOWCASE":
                        case "MORE_TAB":
                        case "CATEGORY":
                        case "FAVORITES":
                        case "LOYALTY":
                        case "MY_ORDER":
                        case "SHOPNEY_MESSAGE":
                        case "ALL_COLLECTION":
                        case "BASKET":
                        case "MY_ACCOUNT":
                            supported = true;
                            break;
                        default:
                            break;
                    }
                }
                if (supported) {
                    // A LEFT_MENU theme drops MORE_TAB entries. Every other supported type is kept
                    // in both layouts.
                    if (theme.getMenuType() != null && "LEFT_MENU".equals(theme.getMenuType().getValue())) {
                        if (!"MORE_TAB".equals(menuItem.getType().getValue())) {
                            itemList.add(StartDataMapper.mapMenuItem(menuItem));
                        }
                        continue;
                    }
                    itemList.add(StartDataMapper.mapMenuItem(menuItem));
                }
            }

            if (FeatureFlags.isMultiLanguageEnabled()) {
                // The dispatcher holds this manager, the filtered list and initialData. In this
                // branch it receives the language result, and the direct loadMenuItems call at the
                // end is not reached.
                final ResultDispatcher menuResult = new ResultDispatcher(this, itemList, initialData);

                // Languages come from the stored shop settings. Only published locales are
                // offered, and the published primary locale becomes the default language.
                if (FeatureFlags.isShopifyLanguagesEnabled()) {
                    RealmList<ShopLanguage> locales = DbHelper.getShopSettings(Realm.getDefaultInstance()).getLanguages();
                    ArrayList<String> localeCodes = new ArrayList<>();
                    String primaryLocale = "";
                    for (ShopLanguage language : locales) {
                        if (language.isPublished()) {
                            if (language.isPrimary()) {
                                primaryLocale = language.getLocale();
                            }
                            localeCodes.add(language.getLocale());
                        }
                    }
                    DbHelper.setDefaultLanguage(primaryLocale);
                    menuResult.deliver(true, localeCodes);
                    return;
                }
                // Without a languages URL the dispatcher gets false at once, and no request is
                // made.
                if (TextUtils.isEmpty(WeglotTranslator.getLanguagesUrl())) {
                    menuResult.deliver(false);
                    return;
                }
                String languagesUrl = WeglotTranslator.getLanguagesUrl();
                ListResultCallback languagesCallback = new ListResultCallback(menuResult);
                // Volley GET to the languages URL on the translator's request queue. The success
                // listener and the error handler both report to languagesCallback.
                JsonContentTypeRequest languagesRequest = new JsonContentTypeRequest(Request.Method.GET, languagesUrl, null,
                        new LanguageResponseListener(languagesCallback, 1),
                        new ResponseHandler(languagesUrl, languagesCallback, 6));
                WeglotTranslator.getRequestQueue().add(languagesRequest);
                return;
            }
            // Multi-language off: the flag is stored as false and the menus go straight on to
            // loadMenuItems.
            DbHelper.setMultiLanguageEnabled(Boolean.FALSE);
            loadMenuItems(itemList, initialData);
        }
    }

    /**
     * Translates the menu items when translation is on and delivers the result through
     * MenuResultTask on the main looper. LangShop takes precedence over Weglot when both are
     * enabled. With neither enabled, the untranslated list goes through mainThreadCallback with false.
     */
    public final void loadMenuItems(final List<MenuItem> itemList, final InitialDataConfigDto initialData) {
        Realm.getDefaultInstance().close();

        // The results passed to deliver are ignored. MenuResultTask receives only this manager,
        // the success flag and initialData, and runs on the main looper.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void deliver(boolean success, @Nullable Object... results) {
                new Handler(Looper.getMainLooper()).post(new MenuResultTask(AppStartManager.this, success, initialData));
            }
        };

        // translate the menu items before they are handed over
        try {
            if (WeglotTranslator.isEnabled()) {
                // An empty list is delivered as success right away, without a translation request.
                if (itemList.isEmpty())
                    callback.deliver(true, itemList);
                else {
                    // MainThreadListCallback wraps the outer callback together with the original
                    // list and is handed to whichever translation path runs.
                    MainThreadListCallback mainThreadCallback = new MainThreadListCallback(callback, itemList);
                    // translateWithLangShop is tried before translateWithWeglot. With the
                    // translator on but neither flag set, the list goes on with false.
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<TranslationItem> requestObjects = WeglotTranslator.createMenuRequests(itemList);
                        WeglotTranslator.translateWithLangShop(
                                ServiceUrls.langShop + "/translate",
                                requestObjects, new TranslationResponseCallback(requestObjects, itemList, mainThreadCallback, 1));
                    } else if (FeatureFlags.isWeglotEnabled()) {
                        ArrayList<TranslationItem> requestObjects = WeglotTranslator.createMenuRequests(itemList);
                        WeglotTranslator.translateWithWeglot(WeglotTranslator.getWeglotUrl(), requestObjects, new TranslateFallbackCallback(requestObjects, itemList, mainThreadCallback));
                    } else {
                        mainThreadCallback.deliver(false);
                    }
                }
            } else {
                // new Handler() binds to the calling thread's Looper. On a thread without one the
                // constructor throws, and the catch below turns that into deliver(false).
                new Handler().post(new ListTranslatedRunnable(itemList, callback));
            }
        } catch (Exception e) {
            callback.deliver(false);
            e.printStackTrace();
        }
    }

    /**
     * Starts a bitmap download of the stored logo URL into BitmapLoadTarget. It reads the config
     * from Realm, so it finds a logo only after handleInitialData has written AppConfig.
     */
    public final void loadLogo() {
        if (DbHelper.getAppConfig(Realm.getDefaultInstance()) != null && DbHelper.getAppConfig(Realm.getDefaultInstance()).getLogoUrl() != null) {
            Context context = appContext;
            String imageUrl = DbHelper.getAppConfig(Realm.getDefaultInstance()).getLogoUrl();
            try {
                // appContext may already be null or a finished activity. Any exception from Glide
                // is swallowed, so logo loading never stops the start.
                Glide.with(context).load(imageUrl).asBitmap().into(new BitmapLoadTarget(context, null));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Every collection load shares the single collection key in pendingLoads.
     * CollectionLoadedCallback receives this manager, whether the load belongs to the early batch,
     * and the showcase index.
     */
    public final void loadCollection(boolean isLoadedEarly, ArrayList<String> collectionIds,
                                     int index) {
        if (!pendingLoads.contains("collection")) {
            pendingLoads.add("collection");
        }
        ShopifyApi.fetchCollectionsInBatches(collectionIds, new CollectionLoadedCallback(this, isLoadedEarly, index));
    }

    /**
     * Without an auth token the error is posted at once and no request is sent. The reviewSort key
     * then stays in pendingLoads.
     */
    public final void loadReviewSort() {
        if (!pendingLoads.contains("reviewSort")) {
            pendingLoads.add("reviewSort");
        }
        if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
            ApiException e = new ApiException();
            new Handler(Looper.getMainLooper()).post(new ConfigLoadRunnable(this, e, 0, 2));
            return;
        }
        final ReviewSortCallback localSortOptionsCallback = new ReviewSortCallback(this);
        try {
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            IntegrationEndpointsApi integrationEndpointsApi = new IntegrationEndpointsApi(apiClient);
            apiClient.setAccessToken(app.authToken);
            final String requestUuid = UUID.randomUUID().toString();
            integrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
            // The backend answer goes to SortOptionsCallback, which holds the request id and the
            // ReviewSortCallback bound to this manager. An exception while sending is swallowed.
            integrationEndpointsApi.getReviewSortOptionsAsync(new SortOptionsCallback(requestUuid, localSortOptionsCallback));
        } catch (Exception ignored) {
        }
    }

    /**
     * Fetches the showcases for the current language, with one retry on failure. After that the
     * showcase key is removed from pendingLoads before the error is posted, so the trail can
     * become empty for onLateLoaded.
     */
    public final void loadShowcases() {
        try {
            if (!pendingLoads.contains("showcase")) {
                pendingLoads.add("showcase");
            }
            if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
                ApiException e = new ApiException();
                new Handler(Looper.getMainLooper()).post(new ConfigLoadRunnable(this, e, 0, 1));
                return;
            }
            BelritoApplication app = BelritoApplication.instance;
            ApiClient apiClient = app.apiClient;
            final ShowcaseEndpointsApi showcaseEndpointsApi = new ShowcaseEndpointsApi(apiClient);
            apiClient.setAccessToken(app.authToken);
            final String requestUuid = UUID.randomUUID().toString();
            showcaseEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
            // Showcases are requested for the current language code.
            showcaseEndpointsApi.getShowcasesAsync(AppUtils.getLanguageCode(), new ApiCallback<List<ShowcaseItemDto>>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ErrorReporter.report("lang:null, menuId:null, updateDate:null", e, "Backend", "/api/showcasesV3", requestUuid);
                    // A retry re-enters this method. The contains check keeps a single showcase
                    // entry, and a new request id replaces the old one in the shared headers.
                    if (canRetry("showcase")) {
                        loadShowcases();
                    } else {
                        if (pendingLoads.contains("showcase")) {
                            pendingLoads.remove("showcase");
                        }
                        AppStartManager manager = AppStartManager.this;
                        new Handler(Looper.getMainLooper()).post(new ConfigLoadRunnable(manager, e, statusCode, 1));
                    }
                }

                @Override
                public void onSuccess(final List<ShowcaseItemDto> result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // The list is processed on the main looper by ShowcaseResponseTask.
                    new Handler(Looper.getMainLooper()).post(new ShowcaseResponseTask(AppStartManager.this, result));
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            // Only ApiException is caught here. The showcase key was already added, so it stays
            // pending.
            e.printStackTrace();
        }
    }

    /**
     * Starts the product and collection loads for one showcase, registers its id in pendingLoads,
     * and delivers the showcase (translated when enabled) to MainThreadForwarder. Example: a
     * showcase with an empty handle and items PRODUCT p1, PRODUCT p1, CATEGORY c1 queries products
     * [p1] once and loads collections [c1].
     */
    public final void loadShowcaseItem(boolean isLoadedEarly, RealmList<Showcase> showcases, int index) {

        // A non-empty handle is always loaded as a collection first, whatever the showcase type.
        if (!TextUtils.isEmpty(showcases.get(index).getHandle())) {
            final ArrayList<String> collectionIds = new ArrayList<>();
            collectionIds.add(showcases.get(index).getHandle());
            loadCollection(isLoadedEarly, collectionIds, index);
        }

        // A non-TITLE showcase with a handle also fetches its products through
        // loadShowcaseProducts, limited to its item count and ordered by its sort key and reverse
        // flag. A showcase with a null type goes to the item branch instead.
        if (!TextUtils.isEmpty(showcases.get(index).getHandle()) && showcases.get(index).getType() != null && !showcases.get(index).getType().equals("TITLE")) {
            ShowcaseQuery showcaseItem = new ShowcaseQuery();
            showcaseItem.handle = showcases.get(index).getHandle();
            showcaseItem.itemCount = showcases.get(index).getItemCount();
            showcaseItem.sort = new CollectionSort(
                    Storefront.ProductCollectionSortKeys.fromGraphQl(showcases.get(index).getSortKey()),
                    showcases.get(index).isReverse());
            showcaseItem.showcase = showcases.get(index);
            final ShowcaseLoadedCallback showcaseLoadedCallback = new ShowcaseLoadedCallback(this, index);
            // Fresh state for each showcase: the loaded flag, a synchronized product list and the
            // showcase-to-items map. The query handler and ShowcaseProductsCallback share them.
            final AtomicBoolean showcaseLoaded = new AtomicBoolean(false);
            final List<Product> products = Collections.synchronizedList(new ArrayList<Product>());
            final HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap = new HashMap<>();
            // A null similarProducts and a null afterCursor request the first page.
            loadShowcaseProducts(showcaseLoaded, products, showcaseHashMap, new ShowcaseProductsCallback(products, showcaseHashMap, showcaseLoadedCallback), showcaseItem, null, null);
        } else {
            final ArrayList<ID> productIdList = new ArrayList<>();
            final ArrayList<String> collectionIds = new ArrayList<>();
            // Items are split by type. PRODUCT targets become IDs and CATEGORY targets become
            // collection handles, each kept once, and other types are ignored.
            for (ShowcaseItem item : (RealmList<ShowcaseItem>) showcases.get(index).getItems()) {
                if (item.getType().equals("PRODUCT")) {
                    if (!productIdList.contains(new ID(item.getTargetId())))
                        productIdList.add(new ID(item.getTargetId()));
                    continue;
                }
                if (item.getType().equals("CATEGORY") && !collectionIds.contains(item.getTargetId())) {
                    collectionIds.add(item.getTargetId());
                }
            }

            if (!productIdList.isEmpty()) {
                // Product items go through queryProductsByIds, so more than 50 ids are split into
                // chunks.
                queryProductsByIds(new ProductsLoadedCallback(index, 2), productIdList);
            }

            if (!collectionIds.isEmpty()) {
                loadCollection(isLoadedEarly, collectionIds, index);
            }
        }
        // Besides the shared collection key, each showcase has its own pending key, its id, added
        // once.
        if (!pendingLoads.contains(showcases.get(index).getId())) {
            pendingLoads.add(showcases.get(index).getId());
        }

        Showcase current = showcases.get(index);
        // MainThreadForwarder receives the full list, the index and the early flag.
        final MainThreadForwarder callback = new MainThreadForwarder(this, showcases, index, isLoadedEarly);
        // translate the showcase before it is handed over
        final ArrayList<Showcase> itemList = new ArrayList<>();
        // Translation works on lists, so the single showcase is wrapped in a one-element list.
        itemList.add(current);

        try {
            if (WeglotTranslator.isEnabled()) {
                if (current == null)
                    callback.deliver(false);
                else {
                    MainThreadListCallback mainThreadCallback = new MainThreadListCallback(callback, itemList);

                    // translateWithLangShop is tried before translateWithWeglot. With the
                    // translator on but neither flag set, the untranslated showcase goes on with
                    // false.
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<TranslationItem> requestObjects = WeglotTranslator.createShowcaseRequests(itemList);
                        WeglotTranslator.translateWithLangShop(ServiceUrls.langShop + "/translate",
                                requestObjects, new TranslationResponseCallback(requestObjects, itemList, mainThreadCallback, 0));
                    } else if (FeatureFlags.isWeglotEnabled()) {
                        ArrayList<TranslationItem> requestObjects = WeglotTranslator.createShowcaseRequests(itemList);
                        WeglotTranslator.translateWithWeglot(WeglotTranslator.getWeglotUrl(), requestObjects, new ListTranslateCallback(requestObjects, itemList, mainThreadCallback));
                    } else {
                        mainThreadCallback.deliver(false);
                    }
                }
            } else {
                // Translation off: the showcase is posted to the main looper unchanged.
                new Handler(Looper.getMainLooper()).post(new MainThreadTask(itemList, callback));
            }
        } catch (Exception e) {
            callback.deliver(false);
            e.printStackTrace();
        }
    }

    /**
     * Maps showcase DTOs into Showcase objects and starts loading either the first batch
     * (isLoadedEarly true) or the rest (false). With initialShowcaseCount 3 and 5 showcases, the
     * early call loads indexes 0 to 2, and the later call from enterApp loads 3 and 4.
     */
    public final void saveShowcaseItems(List<ShowcaseItemDto> response, boolean isLoadedEarly) {
        int count = BelritoApplication.instance.initialShowcaseCount;
        // A missing response counts as an empty one.
        if (response == null) {
            response = new ArrayList<>();
        }

        // count is capped at the response size: with 2 showcases and an initial count of 3, count
        // becomes 2.
        if (response != null && response.size() < count + 1)
            count = response.size();

        // A late call with nothing beyond the first batch returns before saving or mapping
        // anything, as with 2 showcases and a count of 2. An empty response in a late call also
        // returns here.
        if (count == response.size() && !isLoadedEarly) {
            return;
        }
        Gson gson = createGson();
        // Saved so that enterApp can replay the list later; apply writes in the background.
        prefs.edit().putString("showcaseJson", gson.toJson(response)).apply();

        final RealmList<Showcase> mShowcaseList = new RealmList<>();
        if (response.size() > 0) {
            for (ShowcaseItemDto showcaseDto : response) {
                // inactive showcases are removed from the database
                if (Boolean.FALSE.equals(showcaseDto.getActive())) {
                    Realm lookupRealm = Realm.getDefaultInstance();
                    if (lookupRealm.where(Showcase.class).equalTo("id", showcaseDto.getId()).findFirst() != null) {
                        Realm deleteRealm = Realm.getDefaultInstance();
                        String idToDelete = showcaseDto.getId();
                        try {
                            RealmQuery<Showcase> query = deleteRealm.where(Showcase.class);
                            query.equalTo("id", idToDelete);
                            io.realm.RealmObject result = query.findFirst();
                            // An open transaction is committed first, because Realm does not allow
                            // beginTransaction while one is already open.
                            if (deleteRealm.isInTransaction()) {
                                deleteRealm.commitTransaction();
                            }
                            deleteRealm.beginTransaction();
                            result.deleteFromRealm();
                            deleteRealm.commitTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        deleteRealm.close();
                    }
                    lookupRealm.close();
                    continue;
                }
                final Showcase mShowcase = new Showcase();
                mShowcase.id = showcaseDto.getId();
                if (showcaseDto.getActive() != null) {
                    mShowcase.active = showcaseDto.getActive();
                }

                if (showcaseDto.getStartDate() != null) {
                    mShowcase.startDate = showcaseDto.getStartDate().toDate();
                }
                if (showcaseDto.getTitle() != null) {
                    mShowcase.title = showcaseDto.getTitle();
                }
                if (showcaseDto.getSubtitle() != null) {
                    mShowcase.subtitle = showcaseDto.getSubtitle();
                }
                if (showcaseDto.getPosition() != null) {
                    // Position is stored as text, so 2 becomes "2".
                    mShowcase.position = "" + showcaseDto.getPosition();
                }
                if (showcaseDto.getType() != null) {
                    ShowcaseItemDto.TypeEnum typeEnum = showcaseDto.getType();
                    if (typeEnum != null) {
                        mShowcase.type = typeEnum.toString();
                    } else mShowcase.type = "";
                }
                if (showcaseDto.getEndDate() != null) {
                    mShowcase.endDate = showcaseDto.getEndDate().toDate();
                }

                if (showcaseDto.getItems() != null) {
                    List<ShowcaseItemDetailDto> items = showcaseDto.getItems();

                    RealmList<ShowcaseItem> mItemList = new RealmList<>();
                    for (ShowcaseItemDetailDto itemDto : items) {
                        ShowcaseItem mItem = new ShowcaseItem();
                        mItem.id = itemDto.getId();
                        if (itemDto.getMedia() != null) {
                            mItem.image = StartDataMapper.mapMedia(itemDto.getMedia());
                        }
                        if (itemDto.getTitle() != null) {
                            mItem.title = itemDto.getTitle();
                        }
                        if (itemDto.getSubtitle() != null) {
                            mItem.subtitle = itemDto.getSubtitle();
                        }

                        if (itemDto.getTargetId() != null) {
                            // Target ids are converted to global ids, and loadShowcaseItem later
                            // wraps them in Storefront IDs.
                            mItem.targetId = AppUtils.toGlobalId(itemDto.getTargetId());
                        }

                        if (itemDto.getType() != null) {
                            ShowcaseItemDetailDto.TypeEnum typeEnum = itemDto.getType();
                            if (typeEnum != null) {
                                mItem.type = typeEnum.toString();
                            } else mItem.type = "";
                        }
                        if (itemDto.getText() != null) {
                            mItem.text = itemDto.getText();
                        }
                        if (itemDto.getDate() != null && !TextUtils.isEmpty(itemDto.getDate().toString())) {
                            mItem.date = itemDto.getDate().toString();
                        }
                        mItem.discountCode = itemDto.getDiscountCode();
                        mItem.discountValue = itemDto.getDiscountValue();

                        // remember the discount of a discount item once per code
                        if (!TextUtils.isEmpty(mItem.getType()) && mItem.getType().equals("DISCOUNT")) {
                            BelritoApplication app = BelritoApplication.instance;
                            String discountCode = mItem.discountCode;
                            String discountValue = mItem.discountValue;
                            if (!TextUtils.isEmpty(discountCode) && !TextUtils.isEmpty(discountValue)) {
                                if (app.discounts == null) {
                                    app.discounts = new HashMap<>();
                                }
                                if (!app.discounts.containsKey(discountCode)) {
                                    app.discounts.put(discountCode, discountValue);
                                }
                            }
                        }
                        // A missing enabled value counts as false, and a missing aspect ratio as
                        // "1".
                        mItem.enabled = itemDto.getEnabled() != null ? itemDto.getEnabled().booleanValue() : false;
                        mItem.aspectRatio = !TextUtils.isEmpty(itemDto.getAspectRatio()) ? itemDto.getAspectRatio() : "1";

                        if (itemDto.getTitleColor() != null) {
                            mItem.titleColor = itemDto.getTitleColor();
                        }
                        if (itemDto.getSubtitleColor() != null) {
                            mItem.subtitleColor = itemDto.getSubtitleColor();
                        }
                        if (itemDto.getButtonText() != null) {
                            mItem.buttonText = itemDto.getButtonText();
                        }
                        if (itemDto.getButtonColor() != null) {
                            mItem.buttonColor = itemDto.getButtonColor();
                        }
                        if (itemDto.getTextColor() != null) {
                            mItem.textColor = itemDto.getTextColor();
                        }
                        if (itemDto.getBackgroundColor() != null) {
                            mItem.backgroundColor = itemDto.getBackgroundColor();
                        }
                        mItemList.add(mItem);
                    }

                    mShowcase.items = mItemList;
                }

                if (showcaseDto.getTitleColor() != null) {
                    mShowcase.titleColor = showcaseDto.getTitleColor();
                }

                if (showcaseDto.getBackgroundColor() != null) {
                    mShowcase.backgroundColor = showcaseDto.getBackgroundColor();
                }

                if (showcaseDto.getCategoryHandle() != null) {
                    mShowcase.categoryHandle = showcaseDto.getCategoryHandle();

                }

                if (showcaseDto.getItemCount() != null) {
                    mShowcase.itemCount = showcaseDto.getItemCount();
                }

                if (showcaseDto.getSortKey() != null) {
                    mShowcase.sortKey = showcaseDto.getSortKey().toString();
                } else {
                    mShowcase.sortKey = "";
                }

                if (showcaseDto.getMedia() != null && !TextUtils.isEmpty(showcaseDto.getMedia().getUrl())) {
                    mShowcase.image = StartDataMapper.mapMedia(showcaseDto.getMedia());
                }
                // Missing booleans default to false. Missing layout, alignment and style become
                // empty strings, while size and displayMode stay null.
                mShowcase.reverse = showcaseDto.getReverse() != null ? showcaseDto.getReverse().booleanValue() : false;
                if (showcaseDto.getLayout() != null) {
                    mShowcase.layout = showcaseDto.getLayout().toString();
                } else {
                    mShowcase.layout = "";
                }
                if (showcaseDto.getAlignment() != null) {
                    mShowcase.alignment = showcaseDto.getAlignment().toString();
                } else {
                    mShowcase.alignment = "";
                }
                if (showcaseDto.getStyle() != null) {
                    mShowcase.style = showcaseDto.getStyle().toString();
                } else {
                    mShowcase.style = "";
                }
                mShowcase.size = showcaseDto.getSize() != null ? showcaseDto.getSize().getValue() : null;
                mShowcase.displayMode = showcaseDto.getDisplayMode() != null ? showcaseDto.getDisplayMode().getValue() : null;
                if (!TextUtils.isEmpty(showcaseDto.getButtonText())) {
                    mShowcase.buttonText = showcaseDto.getButtonText();
                }

                mShowcase.showAll = showcaseDto.getShowAll() != null ? showcaseDto.getShowAll().booleanValue() : false;
                if (!TextUtils.isEmpty(showcaseDto.getTargetId())) {
                    mShowcase.targetId = AppUtils.toGlobalId(showcaseDto.getTargetId());
                }
                if (!TextUtils.isEmpty(showcaseDto.getButtonColor())) {
                    mShowcase.buttonColor = showcaseDto.getButtonColor();
                }

                if (showcaseDto.getFullWidth() != null) {
                    mShowcase.fullWidth = showcaseDto.getFullWidth();
                } else {
                    mShowcase.fullWidth = Boolean.FALSE;
                }

                if (showcaseDto.getPadding() != null) {
                    mShowcase.padding = showcaseDto.getPadding();
                }
                mShowcase.showTimer = showcaseDto.getShowTimer() != null ? showcaseDto.getShowTimer().booleanValue() : false;

                // Timer colour and date come from the first item only.
                if (showcaseDto.getItems() != null && showcaseDto.getItems().size() > 0 && showcaseDto.getItems().get(0).getTimerColor() != null) {
                    mShowcase.timerColor = showcaseDto.getItems().get(0).getTimerColor();
                }
                if (showcaseDto.getItems() != null && showcaseDto.getItems().size() > 0 && showcaseDto.getItems().get(0).getTimerDate() != null) {
                    mShowcase.timerDate = showcaseDto.getItems().get(0).getTimerDate().toString();
                }

                if (showcaseDto.getTimerTextColor() != null) {
                    mShowcase.timerTextColor = showcaseDto.getTimerTextColor().toString();
                }

                if (showcaseDto.getTimerStyle() != null) {
                    mShowcase.timerStyle = showcaseDto.getTimerStyle().toString();
                }

                if (showcaseDto.getBadgeText() != null) {
                    mShowcase.badgeText = showcaseDto.getBadgeText();
                }

                if (showcaseDto.getHideExpired() != null) {
                    mShowcase.hideExpired = showcaseDto.getHideExpired();
                }

                mShowcaseList.add(mShowcase);

                // For a countdown showcase with getCountdown() true, each CATEGORY item adds one timer to the
                // application list. Date and colour come from the first item, with fixed fallbacks
                // when they are missing.
                if (showcaseDto.getType() != null && showcaseDto.getType().toString().equals("SHOWCASE_COUNTDOWNTIMER")) {
                    // app.countdownTimers is appended to and not cleared here, so every call adds
                    // its timers again.
                    for (ShowcaseItemDetailDto detailObj : showcaseDto.getItems()) {
                        if (detailObj.getType().toString().equals("CATEGORY") && showcaseDto.getCountdown() && showcaseDto.getItems() != null) {
                            BelritoApplication app = BelritoApplication.instance;
                            CountdownTimer dataHolder = new CountdownTimer(
                                    showcaseDto.getItems().get(0).getTimerDate() != null ? showcaseDto.getItems().get(0).getTimerDate().toString() : "2020-01-15T18:23:00.707+03:00",
                                    showcaseDto.getItems().get(0).getTimerColor() != null ? showcaseDto.getItems().get(0).getTimerColor() : "#404040",
                                    AppUtils.toGlobalId(detailObj.getTargetId()),
                                    Boolean.valueOf(showcaseDto.getHideExpired() != null ? showcaseDto.getHideExpired().booleanValue() : false));
                            if (app.countdownTimers == null) {
                                app.countdownTimers = new ArrayList<>();
                            }
                            app.countdownTimers.add(dataHolder);
                        }
                    }
                }
            }

            if (mShowcaseList.size() > 0) {
                if (isLoadedEarly) {
                    // Inactive showcases are not mapped, so the list can be shorter than count.
                    count = Math.min(count, mShowcaseList.size());
                    for (int index = 0; index < count; index++) {
                        loadShowcaseItem(isLoadedEarly, mShowcaseList, index);
                    }
                } else {
                    // The late pass starts at count in the mapped list, which already excludes
                    // inactive showcases.
                    for (int index = count; index < mShowcaseList.size(); index++) {
                        loadShowcaseItem(isLoadedEarly, mShowcaseList, index);
                    }
                }
            }
        } else {
            // Only an empty response reaches this branch. The showcase key is dropped and
            // readiness is checked at once.
            if (pendingLoads.contains("showcase"))
                pendingLoads.remove("showcase");
            notifyReady();
        }
    }

    /**
     * Re-validates the stored customer at the start: a token with at least 30 minutes left is renewed
     * and the customer queried again; an older token, or a failed renewal, logs the customer out.
     */
    public final void renewCustomer() {
        // re-validate the customer on the graph
        String shopifyToken = prefs.getString("shopifyToken", "");
        // Without a stored shopify token, a current user or a token expiry, nothing happens: no
        // renewal and no logout.
        if (!shopifyToken.equals("") && DbHelper.getCurrentUser(Realm.getDefaultInstance()) != null && DbHelper.getCurrentUser(Realm.getDefaultInstance()).getTokenExpiry() != null) {
            // 1800000 ms is 30 minutes, so an expiry at least that far ahead qualifies for
            // renewal.
            if (DbHelper.getCurrentUser(Realm.getDefaultInstance()).getTokenExpiry().getTime() >= System.currentTimeMillis() + 1800000L) {
                ShopifyApi.renewCustomerToken(shopifyToken, new ResultCallback() {
                    @Override
                    public void deliver(boolean success, @Nullable Object... results) {
                        if (success) {
                            List<Directive> list = AppUtils.getQueryDirectives();
                            StringBuilder sb = new StringBuilder("query");
                            for (Directive selection : list) {
                                sb.append(" " + selection.toString());
                            }
                            sb.append(" {");
                            Storefront.QueryRootQuery q = new Storefront.QueryRootQuery(sb);
                            // The customer query uses the current user's access token as stored
                            // when the callback runs.
                            q.customer(DbHelper.getCurrentUser(Realm.getDefaultInstance()).getAccessToken(), CustomerQueryDefinition.INSTANCE);
                            sb.append('}');

                            GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
                            task.enqueue(new app.net.MultiActionLambda(q));

                            // The customer is marked validated as soon as renewal succeeds,
                            // without waiting for the customer query result.
                            BelritoApplication.instance.setCustomerValidated(Boolean.TRUE);
                        } else AppUtils.logout();
                    }
                });
            } else AppUtils.logout();
        }
    }

    /**
     * Handles the initial data response. It stores the data, then shows a blocking dialog when the
     * app is disabled, its trial has ended or an update is forced. Otherwise it rebuilds
     * AppConfig, Theme and ShopSettings in Realm before going on to processAppConfig or initSdk. A
     * null response does nothing.
     */
    public final void handleInitialData(final @Nullable InitialDataConfigDto initialData) {
        if (initialData != null) {
            // a preview app that switched to another app starts with an empty cache
            if (AppUtils.isPreviewApp()) {
                String appId = initialData.getApplication().getAppId();
                // The comparison ignores case. The new app id is stored, so the next start of the
                // same app keeps its data.
                if (!BelritoApplication.instance.preferences.getString("appId", "").equalsIgnoreCase(appId)) {
                    DbHelper.clearDatabase(Realm.getDefaultInstance(), appContext, false, false);
                    AppUtils.clearCache();
                    PreferenceHelper.putString(BelritoApplication.instance.preferences, "appId", appId);
                }
            }

            Bugsnag.addMetadata("HEADERS", "x-shopney-app-name", initialData.getApplication().getAppName());
            // debugEnabled defaults to false and is committed synchronously.
            BelritoApplication.instance.preferences.edit().putBoolean("debugEnabled", initialData.getApplication().getDebugEnabled() != null ? initialData.getApplication().getDebugEnabled().booleanValue() : false).commit();
            // Validation is reset here; renewCustomer sets it back to true after a successful
            // renewal.
            BelritoApplication.instance.setCustomerValidated(Boolean.FALSE);

            Gson gson = createGson();
            Log.i("initialTime", "firstResponse " + (System.currentTimeMillis() - startTimeMillis));
            // The raw response is stored as JSON using the Joda-aware Gson.
            prefs.edit().putString("initialDataJson", gson.toJson(initialData)).apply();

            if (initialData.getApplication() != null && appContext != null) {
                if (AppUtils.isPreviewApp() && appContext != null) {
                    Glide.with(BelritoApplication.instance).load(initialData.getApplication().getLogoUrl()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                }
                final ApplicationConfigInitialDataDto application = initialData.getApplication();
                final ShopConfigDTO shopConfig = initialData.getShop();
                ThemeConfigDTO theme = initialData.getTheme();

                // Precedence: a disabled live app, then an ended preview trial, then a forced
                // update for the current version. Each case shows a dialog and skips the rest, and
                // only the force-update case also calls onUpdateRequired. A disabled live app
                // without a web URL shows nothing, and the start stops here.
                if (!AppUtils.isPreviewApp() && !application.getActive()) {
                    String note = shopConfig.getWebUrl();
                    if (!TextUtils.isEmpty(note)) {
                        new AlertDialogBuilder(appContext)
                                .showMessage(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_disable),
                                        BelritoApplication.instance.getResources().getString(R.string.no_connection_shop_web).toUpperCase(),
                                        new ActionRunnable(note, 0), false);
                    }
                } else if (AppUtils.isPreviewApp() && application.getTrial() && !application.getActive()) {
                    new AlertDialogBuilder(appContext)
                            .showMessage(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_shopify_disable),
                                    BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade).toUpperCase(),
                                    f2.k0_2.j, false);
                } else if (!AppUtils.isPreviewApp() && application.getForceUpdate() != null && application.getForceUpdate().getVersions().contains(BelritoApplication.instance.getAppVersion())) {
                    String link = application.getForceUpdate().getUrl();
                    new AlertDialogBuilder(appContext)
                            .showMessage(BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version),
                                    BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade),
                                    new ActionRunnable(link, 1), false);
                    callback.onUpdateRequired();
                } else {
                    // When the current version is listed as a cache version, the database gets an
                    // extra clear before the regular one below.
                    if (application.getCacheVersion() != null && application.getCacheVersion().getVersions().contains(BelritoApplication.instance.getAppVersion())) {
                        // delete the database when this version is listed as a cache version
                        DbHelper.clearDatabase(Realm.getDefaultInstance(), appContext, true, false);
                    }
                    Log.i("initialTime", "dbDeleteStart " + (System.currentTimeMillis() - startTimeMillis));
                    // This clear runs on every start that reaches this branch, before the new
                    // config is written.
                    DbHelper.clearDatabase(Realm.getDefaultInstance(), appContext, true, true);
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                    Log.i("initialTime", "dbDeleteEnd " + (System.currentTimeMillis() - startTimeMillis));

                    ForceUpdateConfig mappedForceUpdate = null;
                    String flavour = null;
                    try {
                        // FLAVOR is read reflectively. When the field is missing, the exception is
                        // swallowed and flavour stays null, keeping the theme style from the
                        // response.
                        flavour = (String) BuildConfig.class.getField("FLAVOR").get(null);
                    } catch (Exception ignored) {
                    }

                    // a flavor build overrides the theme of the response
                    if (flavour != null && !"preview".equals(flavour))
                        theme.setStyle(flavour);

                    Log.i("theme", theme.getStyle());
                    ApplicationConfigInitialDataDto config = initialData.getApplication();
                    Log.i("checkkk", "startMapper:" + System.currentTimeMillis());
                    final AppConfig newConfig = new AppConfig();
                    newConfig.appId = config.getAppId();
                    newConfig.appName = config.getAppName();
                    if (config.getCacheVersion() != null && config.getCacheVersion().getVersions() != null) {
                        CacheVersion cacheVersion = new CacheVersion();
                        List<String> cacheVersionList = config.getCacheVersion().getVersions();
                        final RealmList<VersionItem> mUrlList = new RealmList<>();
                        for (String objectIt : cacheVersionList) {
                            VersionItem versionItem = new VersionItem();
                            versionItem.value = objectIt;
                            mUrlList.add(versionItem);
                        }
                        cacheVersion.versions = mUrlList;
                        newConfig.cacheVersion = cacheVersion;
                    }

                    ForceUpdate forceUpdateObj = config.getForceUpdate();
                    // forceUpdate is kept only when the response has one; otherwise
                    // newConfig.forceUpdate stays null.
                    final ForceUpdateConfig forceUpdate = new ForceUpdateConfig();
                    final RealmList<VersionItem> forceUpdateList = new RealmList<>();
                    if (forceUpdateObj != null) {
                        for (String objectIt : forceUpdateObj.getVersions()) {
                            VersionItem versionItem = new VersionItem();
                            versionItem.value = objectIt;
                            forceUpdateList.add(versionItem);
                        }
                        forceUpdate.versions = forceUpdateList;
                        forceUpdate.url = forceUpdateObj.getUrl();
                        forceUpdate.message = forceUpdateObj.getMessage();
                        mappedForceUpdate = forceUpdate;
                    }
                    newConfig.forceUpdate = mappedForceUpdate;

                    List<ApplicationMessage> list = config.getMessages();
                    final RealmList<AppMessage> newMessages = new RealmList<>();
                    for (ApplicationMessage applicationMessage : list) {
                        AppMessage newMessage = new AppMessage();
                        if (applicationMessage.getDate() != null)
                            newMessage.date = applicationMessage.getDate().toString();
                        newMessage.id = applicationMessage.getId();
                        newMessage.text = applicationMessage.getText();
                        newMessage.type = applicationMessage.getType() != null ? applicationMessage.getType().getValue() : "";
                        // The read flag survives the refresh: a stored message with the same id
                        // keeps its state, and a new message starts unread. Each lookup opens and
                        // closes its own Realm instance.
                        Realm messageRealm = Realm.getDefaultInstance();
                        AppMessage savedMessage = messageRealm.where(AppMessage.class).equalTo("id", applicationMessage.getId()).findFirst();
                        if (savedMessage != null) {
                            newMessage.read = savedMessage.isRead();
                        } else {
                            newMessage.read = false;
                        }
                        messageRealm.close();
                        newMessages.add(newMessage);
                    }

                    newConfig.messages = newMessages;
                    newConfig.packageName = config.getPackageName();
                    newConfig.wishlistEnabled = config.getWishlistEnabled() != null ? config.getWishlistEnabled() : Boolean.FALSE;
                    newConfig.reviewsEnabled = config.getReviewsEnabled() != null ? config.getReviewsEnabled() : Boolean.FALSE;
                    newConfig.chatEnabled = config.getChatEnabled() != null ? config.getChatEnabled() : Boolean.FALSE;

                    if (!TextUtils.isEmpty(config.getPrivacyUrl())) {
                        newConfig.privacyUrl = config.getPrivacyUrl();
                    }

                    if (config.getTermsUrl() != null) {
                        newConfig.termsUrl = config.getTermsUrl();
                    }
                    if (config.getLogoUrl() != null) {
                        newConfig.logoUrl = config.getLogoUrl();
                    }
                    newConfig.cartEnabled = config.getCartEnabled() != null ? config.getCartEnabled().booleanValue() : false;
                    if (config.getSupportEmail() != null) {
                        newConfig.supportEmail = config.getSupportEmail();
                    }
                    if (!TextUtils.isEmpty(config.getCheckoutUrl())) {
                        newConfig.checkoutUrl = config.getCheckoutUrl();
                    }
                    // Defaults used when the response omits a field: page size 20, grid columns 2,
                    // trial true, max cart quantity 500, and false for the other flags.
                    newConfig.pageSize = config.getPageSize() != null ? config.getPageSize().intValue() : 20;
                    newConfig.newArrivalsEnabled = config.getNewArrivalsEnabled() != null ? config.getNewArrivalsEnabled().booleanValue() : false;
                    newConfig.lastUpdate = config.getLastUpdate() != null ? config.getLastUpdate().longValue() : 0L;
                    if (config.getShareEnabled() != null) {
                        newConfig.setShareEnabled(config.getShareEnabled());
                    } else newConfig.shareEnabled = Boolean.FALSE;

                    if (!TextUtils.isEmpty(config.getSearchUrl()))
                        newConfig.setSearchUrl(config.getSearchUrl());
                    newConfig.setRtl(config.getRtl() != null ? config.getRtl().booleanValue() : false);
                    newConfig.setActive(config.getActive() != null ? config.getActive().booleanValue() : false);
                    newConfig.setTrial(config.getTrial() != null ? config.getTrial().booleanValue() : true);
                    newConfig.setSocialLoginEnabled(config.getSocialLoginEnabled() != null ? config.getSocialLoginEnabled().booleanValue() : false);
                    newConfig.setGuestMode(config.getGuestMode() != null ? config.getGuestMode().booleanValue() : false);
                    newConfig.setDebugEnabled(config.getDebugEnabled() != null ? config.getDebugEnabled().booleanValue() : false);
                    newConfig.setAutoTranslate(config.getAutoTranslate() != null ? config.getAutoTranslate().booleanValue() : false);
                    newConfig.setGridColumns(config.getGridColumns() != null ? config.getGridColumns().intValue() : 2);
                    newConfig.setCurrencyEnabled(config.getCurrencyEnabled() != null ? config.getCurrencyEnabled().booleanValue() : false);

                    // map the payment options, iOS ones are skipped
                    List<PaymentOptionDTO> paymentOptions = config.getPaymentOptions();
                    RealmList<PaymentOption> realmPaymentOptions = new RealmList<>();
                    if (paymentOptions != null && paymentOptions.size() > 0) {
                        for (PaymentOptionDTO po : paymentOptions) {
                            // Options for the IOS platform are skipped; the rest keep only their
                            // non-empty fields.
                            if ("IOS".equals(po.getPlatform())) continue;
                            PaymentOption mPo = new PaymentOption();
                            if (!TextUtils.isEmpty(po.getId())) {
                                mPo.setId(po.getId());
                            }
                            if (!TextUtils.isEmpty(po.getIconUrl())) {
                                // Icons are preloaded into Glide's cache at original size, which
                                // Integer.MIN_VALUE requests.
                                Glide.with(BelritoApplication.instance).load(po.getIconUrl()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                                mPo.setIconUrl(po.getIconUrl());
                            }
                            if (!TextUtils.isEmpty(po.getTitle())) {
                                mPo.setTitle(po.getTitle());
                            }
                            if (!TextUtils.isEmpty(po.getType().toString())) {
                                mPo.setType(po.getType().toString());
                            }
                            if (!TextUtils.isEmpty(po.getPlatform())) {
                                mPo.setPlatform(po.getPlatform());
                            }
                            if (po.getEnabled() != null) {
                                mPo.setEnabled(po.getEnabled());
                            }
                            if (po.getDescription() != null) {
                                mPo.setDescription(po.getDescription());
                            }
                            if (po.getFee() != null) {
                                mPo.setFee(po.getFee());
                            }
                            if (po.getMinAmount() != null) {
                                mPo.setMinAmount(po.getMinAmount());
                            }
                            if (po.getMaxAmount() != null) {
                                mPo.setMaxAmount(po.getMaxAmount());
                            }
                            realmPaymentOptions.add(mPo);
                        }
                    }
                    newConfig.setPaymentOptions(realmPaymentOptions);
                    newConfig.setMaxCartQuantity(config.getMaxCartQuantity() != null ? config.getMaxCartQuantity().intValue() : 500);
                    newConfig.setDefaultCurrency(config.getDefaultCurrency());
                    newConfig.setStoreLocatorUrl(config.getStoreLocatorUrl());
                    newConfig.setSubscriptionEnabled(config.getSubscriptionEnabled() != null ? config.getSubscriptionEnabled().booleanValue() : false);

                    MarketingPermission marketingPermission = config.getMarketingPermission();
                    MarketingConsent mMarketingPermission = new MarketingConsent();
                    mMarketingPermission.setEmailEnabled(marketingPermission.getEmail() != null ? marketingPermission.getEmail().booleanValue() : false);
                    mMarketingPermission.setSmsEnabled(marketingPermission.getSms() != null ? marketingPermission.getSms().booleanValue() : false);
                    mMarketingPermission.setText(marketingPermission.getText() != null ? marketingPermission.getText() : "");
                    newConfig.setMarketingConsent(mMarketingPermission);

                    List<NotificationOfflineDTO> notificationOffline = config.getOfflineNotifications();
                    RealmList<OfflineNotification> realmNotificationOffline = new RealmList<>();
                    if (notificationOffline != null && notificationOffline.size() > 0) {
                        for (NotificationOfflineDTO no : notificationOffline) {
                            OfflineNotification mNo = new OfflineNotification();
                            if (no.getTitle() != null) {
                                mNo.setTitle(no.getTitle() != null ? no.getTitle() : "");
                            }
                            if (no.getMessage() != null) {
                                mNo.setMessage(no.getMessage() != null ? no.getMessage() : "");
                            }
                            if (no.getTrigger() != null) {
                                mNo.setTriggerType(String.valueOf(no.getTrigger().getValue()));
                            }
                            mNo.setActionType(no.getAction() != null ? no.getAction().getValue() : "");
                            if (no.getDelay() != null) {
                                mNo.setDelay(no.getDelay());
                            }
                            if (no.getData() != null) {
                                RealmList<KeyValue> realmNoData = new RealmList<>();
                                try {
                                    // Gson parses untyped JSON objects into LinkedTreeMap, with
                                    // numbers as Double. Keys lose any byte-order mark, and simple
                                    // values become their string form, so 2 becomes "2.0". Lists
                                    // or objects become JSON text such as "[1.0,2.0]". Data of
                                    // another shape throws ClassCastException, which stops the
                                    // copy but keeps what was already copied.
                                    LinkedTreeMap<?, ?> data = (LinkedTreeMap<?, ?>) no.getData();
                                    for (Object entryKey : data.keySet()) {
                                        String key = (String) entryKey;
                                        KeyValue mNoData = new KeyValue();
                                        mNoData.setKey(key.replace("\ufeff", ""));
                                        if (data.get(key) instanceof String) {
                                            mNoData.setValue(String.valueOf(data.get(key)));
                                        } else if (data.get(key) instanceof Boolean) {
                                            mNoData.setValue(String.valueOf(data.get(key)));
                                        } else if (data.get(key) instanceof Double) {
                                            mNoData.setValue(String.valueOf(data.get(key)));
                                        } else if (data.get(key) instanceof Integer) {
                                            mNoData.setValue(String.valueOf(data.get(key)));
                                        } else {
                                            Gson gsonObj = new Gson();
                                            mNoData.setValue(gsonObj.toJson(data.get(key)));
                                        }
                                        realmNoData.add(mNoData);
                                    }
                                } catch (ClassCastException ignored) {
                                }
                                mNo.setData(realmNoData);
                            }
                            realmNotificationOffline.add(mNo);
                        }
                    }
                    newConfig.setOfflineNotifications(realmNotificationOffline);
                    newConfig.setLoyaltyEnabled(config.getLoyaltyEnabled() != null ? config.getLoyaltyEnabled().booleanValue() : false);
                    newConfig.setReferralEnabled(config.getReferralEnabled() != null ? config.getReferralEnabled().booleanValue() : false);
                    newConfig.setGiftCardEnabled(config.getGiftCardEnabled() != null ? config.getGiftCardEnabled().booleanValue() : false);
                    newConfig.setPickupEnabled(config.getPickupEnabled() != null ? config.getPickupEnabled().booleanValue() : false);

                    if (config.getInstalmentConfig() != null) {
                        InstalmentConfigDto instalmentConfig = config.getInstalmentConfig();
                        InstalmentConfig mInstalmentConfig = new InstalmentConfig();
                        mInstalmentConfig.setEnabled(instalmentConfig.getEnabled() != null ? instalmentConfig.getEnabled().booleanValue() : false);
                        mInstalmentConfig.setTitle(instalmentConfig.getTitle() != null ? instalmentConfig.getTitle() : "");
                        mInstalmentConfig.setIconUrl(instalmentConfig.getIconUrl() != null ? instalmentConfig.getIconUrl() : "");
                        mInstalmentConfig.setProvider(instalmentConfig.getProvider());

                        if (instalmentConfig.getData() != null) {
                            RealmList<KeyValue> realmInstalmentExtraFields = new RealmList<>();
                            try {
                                // Same conversion as for the offline notification data.
                                LinkedTreeMap<?, ?> data = (LinkedTreeMap<?, ?>) instalmentConfig.getData();
                                for (Object entryKey : data.keySet()) {
                                    String key = (String) entryKey;
                                    KeyValue mInstalmentExtraField = new KeyValue();
                                    mInstalmentExtraField.setKey(key.replace("\ufeff", ""));
                                    if (data.get(key) instanceof String) {
                                        mInstalmentExtraField.setValue(String.valueOf(data.get(key)));
                                    } else if (data.get(key) instanceof Boolean) {
                                        mInstalmentExtraField.setValue(String.valueOf(data.get(key)));
                                    } else if (data.get(key) instanceof Double) {
                                        mInstalmentExtraField.setValue(String.valueOf(data.get(key)));
                                    } else if (data.get(key) instanceof Integer) {
                                        mInstalmentExtraField.setValue(String.valueOf(data.get(key)));
                                    } else {
                                        Gson gsonObj = new Gson();
                                        mInstalmentExtraField.setValue(gsonObj.toJson(data.get(key)));
                                    }
                                    realmInstalmentExtraFields.add(mInstalmentExtraField);
                                }
                            } catch (ClassCastException ignored) {
                            }
                            mInstalmentConfig.setData(realmInstalmentExtraFields);
                        }
                        newConfig.setInstalmentConfig(mInstalmentConfig);
                    }

                    newConfig.setAbandonedCartEnabled(config.getAbandonedCartEnabled() != null ? config.getAbandonedCartEnabled().booleanValue() : false);

                    if (config.getSizeChartUrl() != null) {
                        newConfig.setSizeChartUrl(config.getSizeChartUrl());
                    }

                    if (config.getCustomCss() != null) {
                        newConfig.setCustomCss(config.getCustomCss());
                    }
                    if (config.getCartBarHiddenUsers() != null) {
                        RealmList<String> cartBarDisabledUsersList = new RealmList<>();
                        cartBarDisabledUsersList.addAll(config.getCartBarHiddenUsers());
                        newConfig.setCartBarHiddenUsers(cartBarDisabledUsersList);
                    }

                    // Mapped from the response theme, whose style the flavour may have replaced
                    // above.
                    final Theme theme3 = StartDataMapper.mapTheme(initialData.getTheme(), initialData.getApplication().getAppId());

                    ShopConfigDTO shopDto = initialData.getShop();
                    String shopAppId = initialData.getApplication().getAppId();
                    final ShopSettings globalSetting = new ShopSettings();
                    globalSetting.setAppId(shopAppId);
                    globalSetting.setName(shopDto.getName());
                    if (!TextUtils.isEmpty(shopDto.getWebUrl())) {
                        globalSetting.setWebUrl(shopDto.getWebUrl());
                    }
                    // Each policy keeps only a non-empty title and URL.
                    List<Policy> policies = shopDto.getPolicies();
                    RealmList<ShopPolicy> policyList = new RealmList<>();
                    for (Policy policy : policies) {
                        ShopPolicy shopPolicy = new ShopPolicy();
                        if (!TextUtils.isEmpty(policy.getTitle())) {
                            shopPolicy.setTitle(policy.getTitle());
                        }
                        if (!TextUtils.isEmpty(policy.getUrl())) {
                            shopPolicy.setUrl(policy.getUrl());
                        }
                        policyList.add(shopPolicy);
                    }
                    globalSetting.setPolicies(policyList);
                    globalSetting.setTaxesIncluded(shopDto.getTaxesIncluded() != null ? shopDto.getTaxesIncluded().booleanValue() : false);
                    globalSetting.setEmail(shopDto.getEmail());
                    globalSetting.setCurrency(shopDto.getCurrency());
                    globalSetting.setCountry(shopDto.getCountry());
                    globalSetting.setPhone(shopDto.getPhone());
                    List<ShopLocale> shopLocales = shopDto.getLocales();
                    RealmList<ShopLanguage> languages;
                    // A null locale list is stored as null rather than as an empty list.
                    if (shopLocales == null) {
                        languages = null;
                    } else {
                        languages = new RealmList<>();
                        for (ShopLocale locale : shopLocales) {
                            ShopLanguage language;
                            if (locale == null) {
                                language = null;
                            } else {
                                language = new ShopLanguage();
                                language.setLocale(locale.getLocale());
                                language.setName(locale.getName());
                                language.setPrimary(locale.getPrimary());
                            }
                            languages.add(language);
                        }
                    }
                    globalSetting.setLanguages(languages);
                    // A missing checkout domain falls back to the web URL.
                    globalSetting.setCheckoutDomain(shopDto.getCheckoutDomain() != null ? shopDto.getCheckoutDomain() : shopDto.getWebUrl());
                    globalSetting.setStorefrontToken(shopDto.getStorefrontToken());

                    Log.i("initialTime", "appconfigDbWriteStart " + (System.currentTimeMillis() - startTimeMillis));

                    final Realm configRealm = this.realm;
                    try {
                        // Each record is written in its own transaction on this instance's Realm,
                        // after committing any open transaction. A failure is printed, and the
                        // next write still runs.
                        if (configRealm.isInTransaction()) {
                            configRealm.commitTransaction();
                        }
                        configRealm.beginTransaction();
                        configRealm.copyToRealmOrUpdate(newConfig);
                        configRealm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final Realm mRealm = this.realm;
                    try {
                        if (mRealm.isInTransaction()) {
                            mRealm.commitTransaction();
                        }
                        mRealm.beginTransaction();
                        mRealm.copyToRealmOrUpdate(theme3);
                        mRealm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final Realm realmGlobal = this.realm;
                    try {
                        if (realmGlobal.isInTransaction()) {
                            realmGlobal.commitTransaction();
                        }
                        realmGlobal.beginTransaction();
                        realmGlobal.copyToRealmOrUpdate(globalSetting);
                        realmGlobal.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The cached shop config and menu are dropped so that later reads come from
                    // the records just written.
                    BelritoApplication.instance.cachedShopConfig = null;
                    DbHelper.saveSettings(initialData);
                    BelritoApplication.getInstance().setCachedMenu(null);

                    Log.i("initialTime", "appconfigDbWriteFinished " + (System.currentTimeMillis() - startTimeMillis));
                    BelritoApplication.getInstance().setThemeStyle(theme3.getStyle());

                    // refresh the menu
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MenuRefreshEvent());

                    // Runs after the writes, because loadLogo reads the logo URL from the stored
                    // AppConfig.
                    loadLogo();

                    renewCustomer();

                    // initialise the Facebook SDK when it is enabled
                    if (FeatureFlags.isFacebookEnabled() && !FacebookSdk.isInitialized()) {
                        if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                            FacebookSdk.setApplicationId(FeatureFlags.getFacebookAppId());
                            FacebookSdk.sdkInitialize(BelritoApplication.getInstance());
                            AppEventsLogger.activateApp(BelritoApplication.getInstance());
                            initSdk(initialData, theme, newConfig);
                        } else processAppConfig(initialData, theme, newConfig);
                    } else processAppConfig(initialData, theme, newConfig);
                }
            }
        }
    }

    /**
     * Starts or restarts the flow. It resets retries and pending loads, and rebuilds the
     * application's productIds from favourites, recently viewed products and deep-linked ids. It
     * then authenticates, or shows a connection error with a retry.
     */
    public void reloadData() {
        retryCounts = null;
        pendingLoads = new ArrayList<>();

        // productIds is cleared, while recentProductIds below is only appended to.
        BelritoApplication.instance.productIds.clear();

        final ArrayList<String> favoriteIds = new ArrayList<>();
        // Favourites are kept in the string set stored under favoriteteList.
        Set<String> storedFavorites = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);

        // migrate favorites stored in the database into the preferences
        final RealmResults<Product> migratedFavorites = DbHelper.getFavorites(Realm.getDefaultInstance());
        // Database favourites are migrated only when no preference set exists yet. The set then
        // holds their global ids.
        if (storedFavorites == null && !migratedFavorites.isEmpty()) {
            HashSet<String> favoriteSet = new HashSet<>();
            storedFavorites = favoriteSet;
            Iterator<Product> it = migratedFavorites.iterator();
            while (it.hasNext()) {
                favoriteSet.add(AppUtils.toGlobalId(it.next().getId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", storedFavorites).commit();
        }

        if (storedFavorites != null) {
            Object[] storedFavoriteArray = storedFavorites.toArray();
            // Each stored id is converted to a global id and kept once. Its position i follows the
            // set's iteration order, and favoriteIndexes records only ids it does not already
            // have.
            for (int i = 0; i < storedFavoriteArray.length; i++) {
                if (!favoriteIds.contains(AppUtils.toGlobalId((String) storedFavoriteArray[i])))
                    favoriteIds.add(AppUtils.toGlobalId((String) storedFavoriteArray[i]));
                if (!BelritoApplication.instance.getFavoriteIndexes().containsKey(AppUtils.toGlobalId((String) storedFavoriteArray[i]))) {
                    BelritoApplication app = BelritoApplication.instance;
                    String favoriteId = AppUtils.toGlobalId((String) storedFavoriteArray[i]);
                    if (app.favoriteIndexes == null) {
                        app.favoriteIndexes = new LinkedHashMap<>();
                    }
                    app.favoriteIndexes.put(favoriteId, i);
                }
            }
        }

        BelritoApplication app = BelritoApplication.instance;
        if (app.recentProductIds == null) {
            app.recentProductIds = new ArrayList<>();
        }
        // Recently viewed products that are stored locally join recentProductIds and favoriteIds,
        // skipping ids already in favoriteIds.
        for (String recentlyViewedItem : BelritoApplication.instance.getRecentlyViewed().keySet()) {
            String storedId;
            if (DbHelper.getProduct(recentlyViewedItem) != null) {
                storedId = DbHelper.getProduct(recentlyViewedItem).getId();
            } else {
                storedId = null;
            }
            if (storedId != null && !favoriteIds.contains(AppUtils.toGlobalId(storedId))) {
                BelritoApplication.instance.recentProductIds.add(AppUtils.toGlobalId(storedId));
                favoriteIds.add(AppUtils.toGlobalId(storedId));
            }
        }

        // convert recently viewed keys saved as handles into global ids
        LinkedHashMap<String, Integer> productHashMap = BelritoApplication.instance.getRecentlyViewed();
        ArrayList<String> oldKeys = new ArrayList<>();
        // Old keys are collected first and converted afterwards, because changing the map while
        // iterating its keys would throw ConcurrentModificationException. Re-inserting keeps each
        // value but moves the converted entries to the end of the LinkedHashMap's order.
        for (String key : productHashMap.keySet()) {
            if (!key.contains("gid://")) {
                oldKeys.add(key);
            }
        }

        if (!oldKeys.isEmpty()) {
            for (String key : oldKeys) {
                productHashMap.put(AppUtils.toGlobalId(key), productHashMap.remove(key));
            }
        }

        BelritoApplication.instance.setRecentlyViewed(productHashMap);

        // Deep-linked ids are added as given, without conversion to global ids.
        if (productId != null && !BelritoApplication.instance.productIds.contains(productId)) {
            BelritoApplication.instance.productIds.add(productId);
        }

        if (shopifyProductId != null && !BelritoApplication.instance.productIds.contains(shopifyProductId)) {
            BelritoApplication.instance.productIds.add(shopifyProductId);
        }

        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(shopifyProductId)) {
            BelritoApplication application = BelritoApplication.instance;
            if (application.recentProductIds == null) application.recentProductIds = new ArrayList<>();
            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.recentProductIds.contains(productId))
                BelritoApplication.instance.recentProductIds.add(productId);

            if (!TextUtils.isEmpty(shopifyProductId) && !BelritoApplication.instance.recentProductIds.contains(shopifyProductId))
                BelritoApplication.instance.recentProductIds.add(shopifyProductId);
        }
        // At this point favoriteIds also holds the recently viewed ids.
        BelritoApplication.instance.productIds.addAll(favoriteIds);
        // callback must be set here, because it is not checked for null.
        callback.onLoadingStarted();
        // Without a network connection, a connection error dialog appears, and StartRetry receives
        // this manager.
        if (AppUtils.isNetworkAvailable(appContext))
            authenticate(shopId);
        else {
            new AlertDialogBuilder(appContext).showConnectionError(new retry.StartRetry(this), false, null);
        }
    }

    /**
     * Authenticates the shop in live or preview mode with the device id and stores the token. It
     * then moves on to fetchAppConfig, unless a store must be chosen first.
     */
    public void authenticate(final String shopId) {
        try {
            Log.i("initialTime", "AuthStart " + (System.currentTimeMillis() - startTimeMillis));
            final AuthenticationEndpointsApi authenticationEndpointsApi = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            final AuthenticateDto mAuthenticate = StartDataMapper.createAuthenticateDto(shopId,
                    AppUtils.isLiveMode() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                    AppUtils.getDeviceId());
            final String requestUuid = UUID.randomUUID().toString();
            authenticationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
            authenticationEndpointsApi.authenticateAsync(mAuthenticate, new ApiCallback<AuthenticateResponseDto>() {

                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ErrorReporter.report(mAuthenticate, e, "Backend", "/authenticate", requestUuid);
                    // A 500 ends the start with an error: no retry and no config request.
                    if (statusCode == 500) {
                        notifyError(AppStartManager.this, new Exception(), 500);
                    } else {
                        if (statusCode == 400) {
                            // A 400 also drops the saved store choice before the retry.
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        BelritoApplication.instance.authToken = null;
                        // One retry is allowed. After that, fetchAppConfig runs with the failure
                        // status and, finding no token, posts the error.
                        if (canRetry("authenticate")) {
                            authenticate(shopId);
                        } else fetchAppConfig(AppStartManager.this, statusCode);
                    }
                }

                @Override
                public void onSuccess(AuthenticateResponseDto res, int statusCode, Map<String, List<String>> responseHeaders) {
                    BelritoApplication.instance.authToken = res.getToken();
                    BelritoApplication.instance.multiStore = res.getMultiStore() != null ? res.getMultiStore().booleanValue() : false;
                    // A multi-store shop without a chosen store asks appContext, which must
                    // implement ShopConfigCallback, to show store selection, and the start waits
                    // there.
                    if (res.getMultiStore() != null && res.getMultiStore() && TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                        ((ShopConfigCallback) appContext).onStoreSelectionRequired();
                    } else {
                        Log.i("initialTime", "AuthFinished " + (System.currentTimeMillis() - startTimeMillis));
                        fetchAppConfig(AppStartManager.this, statusCode);
                    }

                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }

            });
        } catch (ApiException e) {
            // Only ApiException from building or sending the request is caught.
            e.printStackTrace();
        }
    }

    /**
     * Gson with a Joda DateTime adapter, used both to write and to read the stored showcase and
     * initial data JSON, so date fields round-trip.
     */
    public final Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(com.fatboyindustrial.gsonjodatime.Converters.DATE_TIME_TYPE, new DateTimeConverter());
        return gsonBuilder.create();
    }

    /**
     * Requests the initial data for the current language, and InitialDataCallback receives the
     * manager and the request id. Without a token it posts ConfigLoadRunnable with the given
     * status instead of sending. Any other exception is swallowed.
     */
    public static void fetchAppConfig(final AppStartManager manager, int statusCode) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.authToken)) {
                ApiException e = new ApiException();
                new Handler(Looper.getMainLooper()).post(new ConfigLoadRunnable(manager, e, statusCode, 0));
            } else {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                final ApplicationConfigEndpointsApi applicationConfigEndpointsApi = new ApplicationConfigEndpointsApi(apiClient);
                apiClient.setAccessToken(app.authToken);
                final String requestUuid = UUID.randomUUID().toString();
                applicationConfigEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
                applicationConfigEndpointsApi.getInitialDataAsync(AppUtils.getLanguageCode(), new InitialDataCallback(manager, requestUuid));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs only for a stored user with an id; otherwise callback is never called. Success needs a
     * non-empty token in the response.
     */
    public static void initLoyaltyLion(final ResultCallback callback) {
        try {
            if (DbHelper.getCurrentUser(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(DbHelper.getCurrentUser(Realm.getDefaultInstance()).getId())) {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                final LoyaltyIntegrationEndpointsApi integrationEndpointsApi = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.setAccessToken(app.authToken);
                final LoyaltyLionInitRequestDTO request = new LoyaltyLionInitRequestDTO();
                request.setEmail(DbHelper.getCurrentUser(Realm.getDefaultInstance()).getEmail());
                request.setCustomerId(DbHelper.getCurrentUser(Realm.getDefaultInstance()).getId());
                final String requestUuid = UUID.randomUUID().toString();
                integrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
                integrationEndpointsApi.loyaltyLionInitAsync(request, new ApiCallback<LoyaltyLionCredentialDTO>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        ErrorReporter.report(request, e, "Backend", "/api/integration/loyalty/loyaltylion/init", requestUuid);
                        callback.deliver(false);
                    }

                    @Override
                    public void onSuccess(LoyaltyLionCredentialDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                        if (result != null && !TextUtils.isEmpty(result.getToken())) {
                            // Both the token and the secret are kept on the application object.
                            BelritoApplication.instance.loyaltyToken = result.getToken();
                            BelritoApplication.instance.loyaltySecret = result.getSecret();
                            callback.deliver(true);
                        } else callback.deliver(false);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Runs only for a stored user with an id; otherwise callback is never called. On success callback also
     * receives the token.
     */
    public static void initSmileLoyalty(final ResultCallback callback) {
        try {
            if (DbHelper.getCurrentUser(Realm.getDefaultInstance()) != null && !TextUtils.isEmpty(DbHelper.getCurrentUser(Realm.getDefaultInstance()).getId())) {
                BelritoApplication app = BelritoApplication.instance;
                ApiClient apiClient = app.apiClient;
                final LoyaltyIntegrationEndpointsApi integrationEndpointsApi = new LoyaltyIntegrationEndpointsApi(apiClient);
                apiClient.setAccessToken(app.authToken);
                final SmileInitDTO request = new SmileInitDTO();
                request.setCustomerId(DbHelper.getCurrentUser(Realm.getDefaultInstance()).getId());
                final String requestUuid = UUID.randomUUID().toString();
                integrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestUuid);
                integrationEndpointsApi.smileInitAsync(request, new ApiCallback<SmileCredentialDTO>() {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                        ErrorReporter.report(request, e, "Backend", "/api/integration/loyalty/smile/init", requestUuid);
                        callback.deliver(false);
                    }

                    @Override
                    public void onSuccess(SmileCredentialDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
                        if (result != null && !TextUtils.isEmpty(result.getToken())) {
                            // Only the token is stored here, with no secret, unlike
                            // initLoyaltyLion.
                            BelritoApplication.instance.loyaltyToken = result.getToken();
                            callback.deliver(true, result.getToken());
                        } else callback.deliver(false);
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                    }
                });
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Finishes Facebook SDK setup and then fetches deferred app link data. handleInitialData calls
     * this in place of processAppConfig, and DeferredLinkHandler receives the same initial data,
     * theme and config that processAppConfig takes.
     */
    public final void initSdk(@NotNull final InitialDataConfigDto initialData, ThemeConfigDTO theme, final AppConfig appConfig) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.fullyInitialize();
        BelritoApplication app = BelritoApplication.instance;
        String applicationId = FeatureFlags.getFacebookAppId();
        DeferredLinkHandler completionHandler = new DeferredLinkHandler(this, initialData, theme, appConfig);
        AppLinkData.fetchDeferredAppLinkData(app, applicationId, completionHandler);
    }

    /**
     * Queries one page of a collection for a showcase. The handle, item count and sort come from
     * showcaseItem, and afterCursor selects the page. The sort key is cast to
     * ProductCollectionSortKeys, so showcaseItem.sort must hold that type, as loadShowcaseItem
     * builds it. The shared flag, product list and map go to GraphResponseHandler with this
     * manager.
     */
    public final void loadShowcaseProducts(final AtomicBoolean showcaseLoaded, final List<Product> products, final HashMap<Showcase, RealmList<ShowcaseItem>> showcaseHashMap, final BooleanCallback callback, ShowcaseQuery showcaseItem, @Nullable RealmList<Product> similarProducts, @Nullable String afterCursor) {
        String handle = showcaseItem.handle;
        int itemCount = showcaseItem.itemCount;
        CollectionSort sortOption = showcaseItem.sort;
        boolean reverse = sortOption.reverse;
        Storefront.ProductCollectionSortKeys sortKey = (Storefront.ProductCollectionSortKeys) sortOption.sortKey;
        final Storefront.QueryRootQuery q = Storefront.query(AppUtils.getQueryDirectives(), new CollectionQueryNode(handle, itemCount, afterCursor, reverse, sortKey));

        GraphCall task = BelritoApplication.instance.getGraphClient().queryGraph(q);
        task.enqueue(new GraphResponseHandler(this, q, showcaseLoaded, callback, similarProducts, showcaseItem, products, showcaseHashMap));
    }

}
