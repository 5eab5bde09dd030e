package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;

import app.filters.FilterValue;

import java.util.ArrayList;
import java.util.List;

/** Chooses values of a color filter. */
public class FilterColorTypeFragment extends Fragment {
    public FilterValue filter;
    public final List<String> selectedOptions = new ArrayList<>();
}
