/*
 * Searches products through an external search service over HTTP and shows them in a
 * Theme7CategoryFragment list, which asks this screen for pages through searchProducts. The query
 * comes from the scanned code or the search box, and filters come back as JSON from the filter
 * screen in onActivityResult. Suggestions arrive as EventBus events while the screen is started.
 * searchProducts builds a URL from the query, collection, filters and page, sends it with Volley
 * and turns either answer format into Product objects for the list.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.base.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.callback.FilterCallback;
import app.handlers.ResultCallback;
import app.callback.SearchQueryListener;
import app.checkout.ProductLoadCallback;
import app.events.SearchSuggestionEvent;
import app.filters.FilterValue;
import app.handlers.SearchRequests;
import model.Product;
import models.SortOption;
import search.SearchHost;
import searching.SearchTermEvent;

/**
 * The search and filter screen of the search integrations (site search, filter app): the search
 * box with its suggestions, and the list of the service's results.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity implements SearchHost {
    public static int G;
    /** Number of filters chosen on the screen. */
    public static int filterCount;
    /** The page of results the next search asks for. */
    public int currentPage;
    /**
     * Whether the suggestion list may show; event updates respect it, so suggestions arriving
     * after hideSuggestions stay hidden.
     */
    public boolean suggestionsVisible;
    /** The language the shop's texts are shown in; null for the shop's own. */
    public String language;
    /** The collection the search is kept to ("categoryId" extra); null for the whole shop. */
    public String collectionId;
    /** The last search's answer from the search service. */
    public JSONObject searchResult;
    public String query = "";
    /** The filters chosen on the filter screen, sent to the search service. */
    public ArrayList<FilterValue> filters = new ArrayList<>();
    public SearchView searchView;
    public ListView suggestionList;
    /**
     * Backs the suggestion adapter and is changed in place, so notifyDataSetChanged is enough to
     * show new suggestions.
     */
    public final List<String> suggestions = new ArrayList<>();
    public Theme7CategoryFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        collectionId = bundle.getString("categoryId");
        String scanned = bundle.getString("scan_result");
        if (!TextUtils.isEmpty(scanned)) {
            query = scanned;
        }
        findViewById(R.id.filterBtn).setOnClickListener(v -> startActivityForResult(new Intent(this, CommonFiltersActivity.class)
                .putExtra("categoryId", collectionId).putExtra("from", "search"), BaseListFragment.FILTER_REQUEST));
        searchView = findViewById(R.id.searchView);
        searchView.setQuery(query, false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        suggestionList = findViewById(R.id.suggestionList);
        suggestionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions));
        // Passing true submits the chosen suggestion, so it is searched as if the user had
        // submitted it.
        suggestionList.setOnItemClickListener((parent, view, position, id) -> searchView.setQuery(suggestions.get(position), true));
        Bundle args = new Bundle();
        args.putString("from", "SEARCH");
        listFragment = new Theme7CategoryFragment();
        listFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.searchContent, listFragment).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so suggestion events reach the screen while
        // it is visible; the current text is then posted for the list's empty state.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new SearchTermEvent(query));
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSuggestionEvent event) {
        suggestions.clear();
        if (event.suggestions != null) {
            suggestions.addAll(event.suggestions);
        }
        ((ArrayAdapter) suggestionList.getAdapter()).notifyDataSetChanged();
        // Shown only while suggestions are wanted and there is at least one.
        suggestionList.setVisibility(suggestionsVisible && !suggestions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showSuggestions() {
        suggestionsVisible = true;
        suggestionList.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void hideSuggestions() {
        suggestionsVisible = false;
        suggestionList.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BaseListFragment.FILTER_REQUEST && resultCode == RESULT_OK && data != null) {
            // The filter screen returns its choices as JSON in "filterValues"; they replace the
            // current filters, and the list starts again from its first page.
            filters = new Gson().fromJson(data.getStringExtra("filterValues"), new TypeToken<ArrayList<FilterValue>>() {
            }.getType());
            filterCount = filters.size();
            listFragment.reload();
        }
    }

    /** Lists the service's results for query from the first page; the empty state names it. */
    public void search(String query) {
        this.query = query == null ? "" : query.trim();
        EventBus.getDefault().post(new SearchTermEvent(this.query));
        listFragment.reload();
    }

    /** Asks the search service for the next page of results; the products go to callback on the UI thread. */
    @Override
    public void searchProducts(int offset, String cursor, SortOption sortOption, ProductLoadCallback callback) {
        ResultCallback answer = new FilterCallback(this, callback);
        // Pages are counted from 1: offset 0 asks for page 1, and each later call asks for the
        // page after the last one, so calls must come in order.
        currentPage = offset == 0 ? 1 : currentPage + 1;
        // With no text no request is made, even with filters chosen: the list gets an empty page
        // and no more pages.
        String url = query.isEmpty() ? "" : SearchRequests.buildSearchUrl(query, collectionId, filters, currentPage, null);
        if (url.isEmpty()) {
            answer.deliver(true, new ArrayList<Product>(), null, 0, false);
            return;
        }
        SearchRequests.getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            searchResult = response;
            List<Product> products = toProducts(response);
            // The total is pagination.totalResults when that object is present, otherwise
            // total_product.
            int total = response.optJSONObject("pagination") != null
                    ? response.optJSONObject("pagination").optInt("totalResults") : response.optInt("total_product");
            // More pages remain while offset plus this page's size is below the total: offset 20,
            // 10 products and 45 results give 30 < 45, so there is more.
            answer.deliver(true, products, null, total, offset + products.size() < total);
        }, error -> answer.deliver(false)));
    }

    /** The products of an answer: site search's "results", or the filter app's "products". */
    private static List<Product> toProducts(JSONObject response) {
        List<Product> products = new ArrayList<>();
        JSONArray results = response.optJSONArray("results");
        // A "results" array marks the site search format; otherwise the filter app's "products"
        // array is read, and the flag picks the field names below.
        boolean site = results != null;
        if (!site) {
            results = response.optJSONArray("products");
        }
        // With no array in either place, the list comes back empty.
        for (int i = 0; results != null && i < results.length(); i++) {
            JSONObject r = results.optJSONObject(i);
            Product product = new Product();
            // The plain id is turned into the same gid form used by the product lookups.
            product.setId("gid://shopify/Product/" + r.optString("id"));
            product.setHandle(r.optString("handle"));
            product.setTitle(r.optString(site ? "name" : "title"));
            product.setVendor(r.optString("vendor"));
            product.setPrice(r.optDouble(site ? "price" : "price_min"));
            JSONArray images = r.optJSONArray("images_info");
            // Site search gives one thumbnail URL; for the filter app the first images_info entry
            // is used, or none when that list is empty.
            product.setImageUrl(site ? r.optString("thumbnailImageUrl")
                    : images != null && images.length() > 0 ? images.optJSONObject(0).optString("src") : null);
            products.add(product);
        }
        return products;
    }
}
