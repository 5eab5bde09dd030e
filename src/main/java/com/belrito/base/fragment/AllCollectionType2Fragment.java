package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The shop's collections (list type 2), with a "see all" that opens every product. */
public class AllCollectionType2Fragment extends Fragment {

    /** The screen the fragment sits in. */
    public Context getHostContext() {
        return getActivity();
    }
}
