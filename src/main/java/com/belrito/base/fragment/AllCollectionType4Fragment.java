package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The shop's collections (list type 4), with a "see all" that opens every product. */
public class AllCollectionType4Fragment extends Fragment {
    /** The collection shown, when the list stands for one. */
    public String collectionId;

    /** The screen the fragment sits in. */
    public Context getHostContext() {
        return getActivity();
    }
}
