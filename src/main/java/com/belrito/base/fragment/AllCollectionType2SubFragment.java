package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/** The sub-collections page of the "all collections" type 2 screen. */
public class AllCollectionType2SubFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
}
