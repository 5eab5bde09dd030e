/*
 * Drives search in the filter activity from a SearchView: each text change resets paging, shows
 * suggestions and asks for new ones, and submitting runs the search and hides suggestions.
 * Suggestions come from one of two sources chosen by feature flags, a JSON POST through the shared
 * Volley queue or a URL fetch, and both report through a callback that posts a StatusRunnable to
 * the UI thread. Empty text sends no request and instead posts an event with null suggestions on
 * the default EventBus.
 */
package app.callback;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import app.bundle.adapters.AdStateBundleAdapter;
import models.FeatureFlags;
import app.events.SearchSuggestionEvent;
import app.handlers.JsonContentTypeRequest;
import app.handlers.ResponseHandler;
import app.handlers.ResultCallback;
import app.handlers.SearchRequests;
import app.status.StatusRunnable;
import app.util.MapUtils;
import com.android.volley.Request;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        IntegrationSearchFilterActivity searchActivity = activity;
        // Resetting to page 0 makes results for the changed query start from the first page.
        searchActivity.currentPage = 0;
        if (!searchActivity.suggestionsVisible) {
            searchActivity.showSuggestions();
        }

        if (TextUtils.isEmpty(newText)) {
            org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
            SearchSuggestionEvent event = new SearchSuggestionEvent();
            event.suggestions = null;
            eventBus.post(event);
        } else {

            String locale = AppUtils.getLocaleCode(activity.language);
            // Both sources share this callback, so the UI update is the same whichever one
            // answers.
            ResultCallback suggestCallback = new ResultCallback() {
                @Override
                public void deliver(boolean success, @Nullable Object... results) {
                    activity.runOnUiThread(new StatusRunnable(success, results));
                }
            };

            // Site search is checked first; if neither flag is on, no request is made.
            if (FeatureFlags.isSiteSearchEnabled()) {
                String url = SearchRequests.buildSuggestUrl(newText, activity.collectionId);
                HashMap params = MapUtils.hashMapOf(
                        "siteId", FeatureFlags.getSiteId(),
                        "query", newText
                );
                // Added after the map is built, asking for 4 suggestions in the POST body.
                params.put("suggestionCount", 4);
                JSONObject body = new JSONObject(params);

                // Two ResponseHandlers wrap the same callback and URL, with codes 4 and 5 and the
                // two arguments in swapped order.
                JsonContentTypeRequest request = new JsonContentTypeRequest(
                        Request.Method.POST, url, body,
                        new ResponseHandler(suggestCallback, url, 4),
                        new ResponseHandler(url, suggestCallback, 5)
                );
                // Every queued request is cancelled first: the filter matches all of them.
                SearchRequests.getRequestQueue().cancelAll(AdStateBundleAdapter.TYPE_TEN);
                SearchRequests.getRequestQueue().add(request);

            } else if (FeatureFlags.isUrlSearchEnabled()) {
                String url = SearchRequests.buildSuggestUrl(newText, activity.collectionId);
                SearchRequests.fetchSuggestions(url, suggestCallback);
            }
        }
        // Returning true tells SearchView the change was handled here.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
       IntegrationSearchFilterActivity searchActivity = activity;
        // Paging is reset before search so submitted results also start at page 0.
        searchActivity.currentPage = 0;
        searchActivity.search(query);
        activity.hideSuggestions();
        return true;
    }


}
