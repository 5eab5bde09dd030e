package com.belrito.base.fragment;

import androidx.fragment.app.Fragment;

/** The shipping step of the native checkout: address, shipping rates, then payment. */
public class CommonShippingFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
}
