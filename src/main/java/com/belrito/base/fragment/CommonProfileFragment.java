package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/** The account screen: the customer's details and the logout. */
public class CommonProfileFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;

    /** The screen the fragment sits in. */
    public android.content.Context getHostContext() {
        return getActivity();
    }
}
