/*
 * Loads a category's filters from the search service and lists them by label; a tap opens a
 * fragment with that filter's values. onFiltersLoaded fills options, optionLabels and optionValues
 * from either of two JSON formats. openOption picks the fragment by display type, and those
 * fragments build their value list through valuesView. Chosen values collect in selectedOptions
 * and chosen filters in filters via updateFilter. finishWithFilters returns them when
 * filtersChanged is set; it is reached from the apply button or from back at the top level.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.base.R;
import com.google.gson.Gson;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import app.callback.FilterCallback;
import app.handlers.ResultCallback;
import app.checkout.FilterListener;
import app.filters.FilterValue;
import app.handlers.SearchRequests;

/** The filters of a product list ("categoryId", "from", "filters" extras); answers the list with the chosen filters. */
public class CommonFiltersActivity extends BelritoBaseActivity implements FilterListener {
    public static int w;
    /** The filters chosen, by key. */
    public final List<FilterValue> filters = new ArrayList<>();
    /**
     * Starts with the values of the "filters" extra and is toggled by valuesView; repeats are
     * dropped only when the result is built.
     */
    public final List<String> selectedOptions = new ArrayList<>();
    public boolean filtersChanged;
    /** The list's filters as the search service offers them (key, display type), and their values by key. */
    public final List<FilterValue> options = new ArrayList<>();
    public final Map<String, List<String>> optionValues = new HashMap<>();
    public final List<String> optionLabels = new ArrayList<>();
    public ListView optionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        ArrayList<String> chosen = bundle.getStringArrayList("filters");
        if (chosen != null) {
            selectedOptions.addAll(chosen);
        }
        optionList = findViewById(R.id.filterOptionList);
        // The adapter wraps optionLabels itself, still empty here; onFiltersLoaded fills it in the
        // same order as options, so a row's position picks the matching option.
        optionList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, optionLabels));
        optionList.setOnItemClickListener((parent, view, position, id) -> openOption(options.get(position)));
        findViewById(R.id.applyFilterBtn).setOnClickListener(v -> finishWithFilters());
        String url = SearchRequests.buildFilterUrl(bundle.getString("categoryId"), null, 1, null);
        ResultCallback answer = new FilterCallback(this, this);
        // An empty URL sends no request: the callback is told of failure at once and onCreate
        // stops.
        if (url.isEmpty()) {
            answer.deliver(false);
            return;
        }
        // Volley hands the JSON answer, or the error as a failure, to the same FilterCallback.
        SearchRequests.getRequestQueue().add(new JsonObjectRequest(Request.Method.GET, url, null,
                response -> answer.deliver(true, response), error -> answer.deliver(false)));
    }

    /** Site search's "facets" (field, values[value]) or the filter app's "filter.options" (filterOptionId, label, values[key]). */
    @Override
    public void onFiltersLoaded(boolean success, Object[] results) {
        // A failure or an empty result array leaves the option list as it is.
        if (!success || results.length == 0) {
            return;
        }
        JSONObject answer = (JSONObject) results[0];
        JSONArray facets = answer.optJSONArray("facets");
        // A top-level "facets" array selects the site-search field names; otherwise filter.options
        // is read with the filter app's names.
        boolean site = facets != null;
        if (!site && answer.optJSONObject("filter") != null) {
            facets = answer.optJSONObject("filter").optJSONArray("options");
        }
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            FilterValue option = new FilterValue();
            option.key = facet.optString(site ? "field" : "filterOptionId");
            // Each format has its own type field, and both fall back to "filterType" when theirs
            // is missing.
            option.type = facet.optString(site ? "type" : "displayType", facet.optString("filterType"));
            List<String> values = new ArrayList<>();
            JSONArray list = facet.optJSONArray("values");
            for (int j = 0; list != null && j < list.length(); j++) {
                values.add(list.optJSONObject(j).optString(site ? "value" : "key"));
            }
            // For example, the site facet {field: "color", type: "swatch", label: "Colour",
            // values: [{value: "red"}, {value: "blue"}]} becomes key "color", type "swatch",
            // values [red, blue] and row label "Colour"; with no label the key is shown.
            options.add(option);
            optionValues.put(option.key, values);
            optionLabels.add(facet.optString("label", option.key));
        }
        ((ArrayAdapter) optionList.getAdapter()).notifyDataSetChanged();
    }

    /** Shows a filter's values: swatches for colours, one choice in a tree, else a list of choices. */
    public void openOption(FilterValue option) {
        // The fragment gets a fresh FilterValue with only key and type, so values it sets do not
        // touch the entry in options.
        FilterValue filter = new FilterValue();
        filter.key = option.key;
        filter.type = option.type;
        Fragment fragment;
        // Any type other than the four named here, including an empty one, gets the plain value
        // list.
        if ("palette".equals(option.type) || "swatch".equals(option.type)) {
            FilterColorTypeFragment color = new FilterColorTypeFragment();
            color.filter = filter;
            fragment = color;
        } else if ("hierarchy".equals(option.type) || "collection".equals(option.type)) {
            FilterHierarchyTypeFragment tree = new FilterHierarchyTypeFragment();
            tree.filter = filter;
            fragment = tree;
        } else {
            FilterVendorTypeFragment list = new FilterVendorTypeFragment();
            list.filter = filter;
            fragment = list;
        }
        // Adding to the back stack lets onBackPressed pop the value view before it considers
        // leaving the screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.filterContent, fragment).addToBackStack(null).commit();
    }

    /**
     * A filter's values as a list: a tap adds or takes out a value of selected, or, with no
     * selected list, chooses it and clicks apply.
     */
    public static View valuesView(Fragment fragment, LayoutInflater inflater, ViewGroup container, FilterValue filter,
                                  List<String> selected, View.OnClickListener apply) {
        View root = inflater.inflate(R.layout.fragment_filter_values, container, false);
        // The fragment must belong to a CommonFiltersActivity; the values are those loaded for the
        // filter's key.
        List<String> values = ((CommonFiltersActivity) fragment.getActivity()).optionValues.get(filter.key);
        ListView list = root.findViewById(R.id.filterValueList);
        list.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_multiple_choice, values));
        list.setOnItemClickListener((parent, view, position, id) -> {
            filter.value = values.get(position);
            if (selected == null) {
                apply.onClick(view);
            } else if (!selected.remove(filter.value)) {
                selected.add(filter.value);
            }
        });
        View button = root.findViewById(R.id.applyFilterBtn);
        button.setOnClickListener(apply);
        // With no selected list a tap applies at once, so the apply button is hidden.
        button.setVisibility(selected == null ? View.GONE : View.VISIBLE);
        return root;
    }

    /** Answers the list with the chosen filters when they changed: their values, and as FilterValues for the search services. */
    public void finishWithFilters() {
        // When filtersChanged is false no result is set, so the caller receives Android's default
        // RESULT_CANCELED.
        if (filtersChanged) {
            // The LinkedHashSet drops repeats but keeps first-seen order: [red, blue, red] is sent
            // as [red, blue]. The filters go as one Gson JSON string.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("filters", new ArrayList<>(new LinkedHashSet<>(selectedOptions)))
                    .putExtra("filterValues", new Gson().toJson(filters)));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // A value fragment on the back stack is popped first; back at the option list ends the
        // screen just as apply does.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        finishWithFilters();
    }

    /** Replaces the chosen filter of the same key with filter. */
    public void updateFilter(FilterValue filter) {
        for (int i = 0; i < filters.size(); i++) {
            // Entries with a null key are never matched, and a filter whose own key is null is
            // always appended.
            if (filters.get(i).key != null && filters.get(i).key.equals(filter.key)) {
                filters.set(i, filter);
                return;
            }
        }
        // A replaced filter keeps its old position; a new key goes to the end.
        filters.add(filter);
    }
}
