package com.belrito.base.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The shipping step of the native checkout: address, shipping rates, then payment. */
public class CommonShippingFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    /** The button that goes on to the next step; off while a request runs. */
    public View actionButton;
    /** The two steps: their layouts, and the title and line of each in the step indicator. */
    public View shippingLayout;
    public View paymentLayout;
    public View shippingStepTitle;
    public View shippingStepLine;
    public View paymentStepTitle;
    public View paymentStepLine;

    /** Shows a step as the current one in the indicator. */
    public void activateStep(View title, View line) {
        title.setAlpha(1f);
        line.setAlpha(1f);
    }

    /** Shows a step as not current: dimmed. */
    public void deactivateStep(View title, View line) {
        title.setAlpha(0.4f);
        line.setAlpha(0.4f);
    }

    /** Hears the answer of this step's request. */
    public static final class ShippingCallback {
        public final CommonShippingFragment outer;

        public ShippingCallback(CommonShippingFragment outer) {
            this.outer = outer;
        }
    }
}
