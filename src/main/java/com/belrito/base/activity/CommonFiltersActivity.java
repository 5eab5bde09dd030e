package com.belrito.base.activity;

import java.util.ArrayList;
import java.util.List;

import app.filters.FilterValue;

/** The filters of a product list ("categoryId", "from", "filters" extras); answers the list with the chosen filters. */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static int w;
    /** The filters chosen, by key. */
    public final List<FilterValue> filters = new ArrayList<>();
    public final List<String> selectedOptions = new ArrayList<>();
    public boolean filtersChanged;

    /** Replaces the chosen filter of the same key with filter. */
    public void updateFilter(FilterValue filter) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).key != null && filters.get(i).key.equals(filter.key)) {
                filters.set(i, filter);
                return;
            }
        }
        filters.add(filter);
    }
}
