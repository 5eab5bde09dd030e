package com.belrito.base.fragment.loyalty;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The Smile.io loyalty page, shown under a loading view until it has loaded. */
public class SmileIOFragment extends Fragment {
    public View loadingView;

    /** Hears when the loyalty page has loaded. */
    public static final class LoadCallback {
        public final SmileIOFragment outer;

        public LoadCallback(SmileIOFragment outer) {
            this.outer = outer;
        }
    }
}
