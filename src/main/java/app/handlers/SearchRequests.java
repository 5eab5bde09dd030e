/*
 * Builds the search, suggest and filter URLs for two product search services and sends suggest
 * requests through one shared Volley queue. Every method checks FeatureFlags in the same order:
 * Searchspring first, then the BC filter service. When neither flag is set, the builders return ""
 * and fetchSuggestions sends nothing. The BC builders read the shop domain and the page size from
 * Realm-stored settings, and pull a collection scope out of the filter list.
 */
package app.handlers;

import app.net.ServiceUrls;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import app.bundle.adapters.ExtractorBundleAdapter;
import app.bundle.adapters.TransportContextLoader;
import app.checkout.ProductRepository;
import app.filters.FilterValue;
import models.FeatureFlags;
import models.SortOption;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Volley-based requests and URL building for search, autocomplete and
 * product filtering (Searchspring or the BC filter service).
 */
public class SearchRequests {

    /**
     * Created on first use by getRequestQueue; the fields and methods here are static, so every
     * caller shares this one queue.
     */
    public static RequestQueue requestQueue;

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Fetches autocomplete / suggest results.
     *
     * @param url      request URL
     * @param callback result callback
     */
    public static void fetchSuggestions(String url, ResultCallback callback) {
        // If both flags are set, Searchspring wins; if neither is, no request is made and callback
        // is never called.
        if (FeatureFlags.isSearchspringEnabled()) {
            // ResponseHandler is used as both the Volley success listener and the error listener,
            // told apart by argument order and by the integers 0 and 1; the BC branch uses 2 and
            // 3.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    url, null,
                    new ResponseHandler(callback, url, 0),
                    new ResponseHandler(url, callback, 1));
            // Cancels pending requests tagged TransportContextLoader.TYPE_TEN before queueing the
            // new one.
            getRequestQueue().cancelAll(TransportContextLoader.TYPE_TEN);
            getRequestQueue().add(request);
        } else if (FeatureFlags.isBcFilterEnabled()) {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    url, null,
                    new ResponseHandler(callback, url, 2),
                    new ResponseHandler(url, callback, 3));
            // Same as above, but for requests tagged ExtractorBundleAdapter.TYPE_ELEVEN.
            getRequestQueue().cancelAll(ExtractorBundleAdapter.TYPE_ELEVEN);
            getRequestQueue().add(request);
        }
    }

    /**
     * Searchspring gets a fixed path, and query and collectionId are ignored there. BC gets a full
     * URL. It returns "" when no flag is set or when building the BC URL throws.
     */
    public static String buildSuggestUrl(String query, @Nullable String collectionId) {
        if (FeatureFlags.isSearchspringEnabled()) {
            return ServiceUrls.searchspringSuggest + "/api/suggest/query";
        } else if (FeatureFlags.isBcFilterEnabled()) {
            String shopName = ProductRepository.getShopInfo(io.realm.Realm.getDefaultInstance()).getShopDomain();
            try {
                // URLEncoder encodes spaces as plus signs, so query "red shoes" becomes
                // "&q=red+shoes"; the shop domain is added as is.
                String url = ServiceUrls.boostCommerce + "/bc-sf-filter/search/suggest?shop="
                        + shopName + "&q=" + URLEncoder.encode(query, "utf-8")
                        + "&build_filter_tree=true";
                if (!TextUtils.isEmpty(collectionId)) {
                    // The collection id is added without encoding.
                    url += "&collection_scope=" + collectionId;
                }
                // Both product and variant availability are always sent, as true or false
                // together.
                if (FeatureFlags.showOnlyAvailableProducts()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
                return url;
            } catch (Exception e) {
                // fall through to return empty string
            }
        }
        return "";
    }

    // -------------------------------------------------------------------------
    // URL builders
    // -------------------------------------------------------------------------

    public static String buildSearchUrl(
            @Nullable String query,
            @Nullable String collectionId,
            ArrayList<FilterValue> filters,
            int page,
            SortOption sortOption) {

        // Searchspring uses autocomplete.json. Its results-per-page value comes from the stored
        // common settings, and the ss_hidden background filter is always 0.
        if (FeatureFlags.isSearchspringEnabled()) {
            String url = ServiceUrls.searchspringApi + "/api/search/autocomplete.json"
                    + "?siteId=" + FeatureFlags.getSearchspringSiteId()
                    + "&resultsFormat=native"
                    + "&resultsPerPage="
                    + ProductRepository.getCommonSettings(io.realm.Realm.getDefaultInstance()).getProductsPerPage()
                    + "&bgfilter.ss_hidden=0";

            if (!TextUtils.isEmpty(query)) {
                // Uri.encode encodes a space as %20, unlike the URLEncoder used for BC.
                url += "&q=" + android.net.Uri.encode(query);
            }
            if (!TextUtils.isEmpty(collectionId)) {
                url += "&bgfilter.collection_id=" + collectionId;
            }
            if (filters != null && filters.size() > 0) {
                for (FilterValue filter : filters) {
                    // Each filter becomes its own "filter.<key>=<value>" pair, so repeated keys
                    // produce repeated parameters.
                    url += "&filter." + android.net.Uri.encode(filter.key) + "=" + android.net.Uri.encode(filter.value);
                }
            }
            url += "&page=" + page;
            if (sortOption != null && sortOption.key != null) {
                // The sort key is used as the parameter name; for example, key "price" with
                // reverse true gives "&sort.price=desc".
                url += "&sort." + sortOption.key + "="
                        + (sortOption.reverse ? "desc" : "asc");
            }
            return url;

        } else if (FeatureFlags.isBcFilterEnabled()) {
            // For BC, the page and limit go on the base URL before any step that can throw, so
            // even a partial URL keeps them.
            String shopName = ProductRepository.getShopInfo(io.realm.Realm.getDefaultInstance()).getShopDomain();
            String url = ServiceUrls.boostCommerce + "/bc-sf-filter/search?shop=" + shopName
                    + "&page=" + page
                    + "&limit=" + ProductRepository.getCommonSettings(io.realm.Realm.getDefaultInstance()).getProductsPerPage()
                    + "&build_filter_tree=true";
            try {
                if (!TextUtils.isEmpty(query)) {
                    url += "&q=" + URLEncoder.encode(query, "utf-8");
                }
                if (filters != null && filters.size() > 0) {
                    for (FilterValue filter : filters) {
                        // A "collection" filter is not sent as a parameter. Its value replaces the
                        // collectionId argument, so with several such filters the last one wins.
                        if (filter.type != null && filter.type.equals("collection")) {
                            collectionId = filter.value;
                        } else if (!TextUtils.isEmpty(filter.type)
                                && "review_ratings".equals(filter.type)) {
                            // Each rating filter sends the show_exact_rating flag, then its key
                            // with the star number from ratingStars instead of the raw value.
                            if (filter.showExactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url += "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            // A null filter.key or filter.value makes URLEncoder throw; the catch
                            // then returns the URL built so far, missing the later parameters.
                            url += "&" + URLEncoder.encode(filter.key, "utf-8")
                                    + "=" + ratingStars(filter);
                        } else {
                            url += "&" + URLEncoder.encode(filter.key, "utf-8")
                                    + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }
                // Added once, after the loop, so a collection filter's value is the one sent.
                if (!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }
                // Only a non-empty String key is sent; a key of another type adds no sort
                // parameter.
                if (sortOption != null && sortOption.key != null
                        && sortOption.key instanceof String
                        && !TextUtils.isEmpty((String) sortOption.key)) {
                    url += "&sort=" + sortOption.key;
                }
                if (AppUtils.isCurrencyConversionEnabled()) {
                    // The currency code is lowercased under a fixed English locale, so "USD" gives
                    // "usd" whatever the device language.
                    url += "&currency="
                            + BelritoApplication.instance.getCurrentCurrency().code.toLowerCase(new Locale("en"));
                }
                if (FeatureFlags.showOnlyAvailableProducts()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // swallow encoding errors – return what we have
            }
            return url;
        }
        return "";
    }

    /**
     * Same as buildSearchUrl but with no query. Searchspring uses search.json and BC uses the
     * /filter path, and the filter, collection, sort, currency and availability rules are the
     * same.
     */
    public static String buildFilterUrl(
            @Nullable String collectionId,
            ArrayList<FilterValue> filters,
            int page,
            SortOption sortOption) {

        // As in buildSearchUrl, Searchspring is checked first.
        if (FeatureFlags.isSearchspringEnabled()) {
            String url = ServiceUrls.searchspringApi + "/api/search/search.json"
                    + "?siteId=" + FeatureFlags.getSearchspringSiteId()
                    + "&resultsFormat=native"
                    + "&resultsPerPage="
                    + ProductRepository.getCommonSettings(io.realm.Realm.getDefaultInstance()).getProductsPerPage()
                    + "&bgfilter.ss_hidden=0";

            if (!TextUtils.isEmpty(collectionId)) {
                // Added before filters and page, in the same order as the search URL.
                url += "&bgfilter.collection_id=" + collectionId;
            }
            if (filters != null && filters.size() > 0) {
                for (FilterValue filter : filters) {
                    url += "&filter." + android.net.Uri.encode(filter.key) + "=" + android.net.Uri.encode(filter.value);
                }
            }
            url += "&page=" + page;
            if (sortOption != null && sortOption.key != null) {
                url += "&sort." + sortOption.key + "="
                        + (sortOption.reverse ? "desc" : "asc");
            }
            return url;

        } else if (FeatureFlags.isBcFilterEnabled()) {
            // From here the BC steps repeat those in buildSearchUrl, including the
            // collection-filter override and the rating-star value.
            String shopName = ProductRepository.getShopInfo(io.realm.Realm.getDefaultInstance()).getShopDomain();
            String url = ServiceUrls.boostCommerce + "/bc-sf-filter/filter?shop=" + shopName
                    + "&page=" + page
                    + "&limit=" + ProductRepository.getCommonSettings(io.realm.Realm.getDefaultInstance()).getProductsPerPage()
                    + "&build_filter_tree=true";
            try {
                if (filters != null && filters.size() > 0) {
                    for (FilterValue filter : filters) {
                        if (filter.type != null && filter.type.equals("collection")) {
                            // The last "collection" filter in the list replaces collectionId here
                            // as well.
                            collectionId = filter.value;
                        } else if (!TextUtils.isEmpty(filter.type)
                                && "review_ratings".equals(filter.type)) {
                            if (filter.showExactRating) {
                                url += "&pf_r_review_ratings_show_exact_rating=true";
                            } else {
                                url += "&pf_r_review_ratings_show_exact_rating=false";
                            }
                            url += "&" + URLEncoder.encode(filter.key, "utf-8")
                                    + "=" + ratingStars(filter);
                        } else {
                            url += "&" + URLEncoder.encode(filter.key, "utf-8")
                                    + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    url += "&collection_scope=" + collectionId;
                }
                if (sortOption != null && sortOption.key != null
                        && sortOption.key instanceof String
                        && !TextUtils.isEmpty((String) sortOption.key)) {
                    url += "&sort=" + sortOption.key;
                }
                if (AppUtils.isCurrencyConversionEnabled()) {
                    url += "&currency="
                            + BelritoApplication.instance.getCurrentCurrency().code.toLowerCase(new Locale("en"));
                }
                if (FeatureFlags.showOnlyAvailableProducts()) {
                    url += "&product_available=true&variant_available=true";
                } else {
                    url += "&product_available=false&variant_available=false";
                }
            } catch (Exception e) {
                // swallow encoding errors
            }
            return url;
        }
        return "";
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /**
     * Converts an averageRating range string to a star integer (1–5).
     */
    public static int ratingStars(FilterValue filter) {
        // Reads the number before the first ':' or, failing that, the first '-', and maps it to
        // 1–5 by rounding at the halves. For example, "3.5:5" gives 3.5 and returns 4, and "2-3"
        // gives 2.0 and returns 2. A value with neither separator stays 0 and returns 1.
        double avgRating = 0;
        // ':' is checked first, so "4:5-x" uses 4.
        if (filter.value.contains(":")) {
            avgRating = AppUtils.parseDouble(filter.value.split(":")[0]);
        } else if (filter.value.contains("-")) {
            avgRating = AppUtils.parseDouble(filter.value.split("-")[0]);
        }
        // Below 1.5 gives 1. Each later band starts where the previous one ends, so 2.5 falls to 3
        // and 4.5 falls to 5.
        if (avgRating < 1.5) {
            return 1;
        } else if (avgRating > 1.49 && avgRating < 2.5) {
            return 2;
        } else if (avgRating > 2.49 && avgRating < 3.5) {
            return 3;
        } else if (avgRating > 3.49 && avgRating < 4.5) {
            return 4;
        } else if (avgRating > 4.49) {
            return 5;
        }
        return 1;
    }

    /**
     * Created on the first call with the application context, not an Activity's, and returned on
     * every call after that.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(
                    BelritoApplication.instance.getApplicationContext());
        }
        return requestQueue;
    }
}
