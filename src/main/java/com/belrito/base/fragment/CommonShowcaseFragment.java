package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.fragment.app.Fragment;

import com.belrito.base.util.ScanResultHelper;

import callbacks.CallbackDispatcher;

/** The home showcases; a barcode scan started here opens its search results. */
public class CommonShowcaseFragment extends Fragment {
    /** The corner style the opened search screen takes. */
    public static String cornerType = "TYPE1";
    public ScanResultHelper helper;
    /** Starts the barcode scanner (ScanActivity); its result opens the search for the code. */
    public ActivityResultLauncher<Intent> scanLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ScanResultHelper(requireContext());
        scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this));
    }
}
