package app.fragments;

import app.R;
import app.checkout.AlertDialogBuilder;
import app.model.ShippingOption;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.shopify.buy3.Storefront.b1_2;
import com.shopify.buy3.Storefront.n5_2;

/**
 * Ends the shipping step's request on the UI thread: the checkout it returned (results[0]) becomes
 * the current one; a failure shows its message (results[0]) or the generic error.
 */
public final class ShippingResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final String firstText;
    public final boolean success;
    public final n5_2 addressInput;
    public final String secondText;
    public final ShippingOption shippingOption;
    public final Object[] results;

    public ShippingResultRunnable(CommonShippingFragment fragment, String firstText, boolean success, n5_2 addressInput,
                                  String secondText, ShippingOption shippingOption, Object[] results) {
        this.fragment = fragment;
        this.firstText = firstText;
        this.success = success;
        this.addressInput = addressInput;
        this.secondText = secondText;
        this.shippingOption = shippingOption;
        this.results = results;
    }

    @Override
    public void run() {
        if (fragment.actionButton != null) {
            fragment.actionButton.setEnabled(true);
        }
        Object first = results != null && results.length > 0 ? results[0] : null;
        if (success) {
            if (first instanceof b1_2) {
                BelritoApplication.instance.currentCheckout = (b1_2) first;
            }
            fragment.onCheckoutUpdated(true, shippingOption);
            return;
        }
        fragment.onCheckoutUpdated(false, shippingOption);
        if (fragment.getActivity() != null) {
            new AlertDialogBuilder(fragment.getActivity()).showMessage(first instanceof String ? (String) first
                    : fragment.getString(R.string.ann_error_has_occured), null, null, true);
        }
    }
}
