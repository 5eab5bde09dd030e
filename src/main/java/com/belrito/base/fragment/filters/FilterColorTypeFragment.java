/*
 * Shows a color filter's values through the shared CommonFiltersActivity.valuesView. Taps go to a
 * ClickDispatcher bound to this fragment.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dispatch.ClickDispatcher;
import app.filters.FilterValue;
import com.belrito.base.activity.CommonFiltersActivity;

import java.util.ArrayList;
import java.util.List;

/** Chooses values of a color filter; apply hands them to the filter screen. */
public class FilterColorTypeFragment extends Fragment {
    public FilterValue filter;
    /**
     * valuesView gets this list itself rather than a copy. Because the field is final, the
     * selection lasts across view recreation while the fragment lives.
     */
    public final List<String> selectedOptions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return CommonFiltersActivity.valuesView(this, inflater, container, filter, selectedOptions, new ClickDispatcher(this));
    }
}
