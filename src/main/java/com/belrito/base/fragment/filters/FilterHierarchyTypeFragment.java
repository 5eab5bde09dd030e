package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;

import app.filters.FilterValue;
import com.belrito.base.activity.CommonFiltersActivity;

/** Chooses one value of a hierarchical filter (a category tree). */
public class FilterHierarchyTypeFragment extends Fragment {
    public FilterValue filter;

    /** The chosen value counts as a change of filters, and the list goes back to the filters. */
    public void applySelection() {
        ((CommonFiltersActivity) getActivity()).filtersChanged = true;
        getActivity().onBackPressed();
    }
}
