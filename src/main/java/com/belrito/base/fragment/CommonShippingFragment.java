package com.belrito.base.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The shipping step of the native checkout: address, shipping rates, then payment. */
public class CommonShippingFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    /** The button that goes on to the next step; off while a request runs. */
    public View actionButton;

    /** Hears the answer of this step's request. */
    public static final class ShippingCallback {
        public final CommonShippingFragment outer;

        public ShippingCallback(CommonShippingFragment outer) {
            this.outer = outer;
        }
    }
}
