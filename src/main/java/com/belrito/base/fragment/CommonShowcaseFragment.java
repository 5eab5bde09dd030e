package com.belrito.base.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrito.base.util.ScanResultHelper;

/** The home showcases; a barcode scan started here opens its search results. */
public class CommonShowcaseFragment extends Fragment {
    /** The corner style the opened search screen takes. */
    public static String cornerType = "TYPE1";
    public ScanResultHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ScanResultHelper(requireContext());
    }
}
