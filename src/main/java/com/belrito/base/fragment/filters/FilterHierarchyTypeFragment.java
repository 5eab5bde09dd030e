package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dispatch.ClickDispatcher;
import app.filters.FilterValue;
import com.belrito.base.activity.CommonFiltersActivity;

/** Chooses one value of a hierarchical filter (a category tree). */
public class FilterHierarchyTypeFragment extends Fragment {
    public FilterValue filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return CommonFiltersActivity.valuesView(this, inflater, container, filter, null, new ClickDispatcher(this));
    }

    /** The chosen value counts as a change of filters, and the list goes back to the filters. */
    public void applySelection() {
        ((CommonFiltersActivity) getActivity()).selectedOptions.add(filter.value);
        ((CommonFiltersActivity) getActivity()).filtersChanged = true;
        getActivity().onBackPressed();
    }
}
