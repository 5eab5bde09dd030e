package com.belrito.base.activity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import app.handlers.SearchRequests;

import org.json.JSONObject;

/** The search and filter screen of the search integrations (site search, filter app). */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    public static int G;
    /** Number of filters chosen on the screen. */
    public static int filterCount;
    /** The page of results the next search asks for. */
    public int currentPage;
    public boolean suggestionsVisible;
    /** The language the shop's texts are shown in; null for the shop's own. */
    public String language;
    /** The last search's answer from the search service. */
    public JSONObject searchResult;

    public void showSuggestions() {
        suggestionsVisible = true;
    }

    public void hideSuggestions() {
        suggestionsVisible = false;
    }

    /** Asks the search service for the current page of results for query. */
    public void search(String query) {
        String url = SearchRequests.buildSearchUrl(query, null, null, currentPage, null);
        if (url.isEmpty()) {
            return;
        }
        SearchRequests.getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
                response -> searchResult = response, error -> searchResult = null));
    }
}
