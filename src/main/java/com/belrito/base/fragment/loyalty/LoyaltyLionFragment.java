package com.belrito.base.fragment.loyalty;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The loyalty programme's page (points and rewards of the customer). */
public class LoyaltyLionFragment extends Fragment {
    public static int l;
    /** Shown while the customer's loyalty status loads. */
    public View progressView;
}
