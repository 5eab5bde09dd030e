/*
 * Re-enables the shipping step's action button, then tells the fragment the outcome through
 * onCheckoutUpdated along with the chosen shipping option. Because it touches views and may show a
 * dialog, it must be posted to the UI thread.
 */
package app.fragments;

import app.R;
import app.checkout.AlertDialogBuilder;
import app.model.ShippingOption;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;
import com.shopify.buy3.Storefront.Checkout;
import com.shopify.buy3.Storefront.MailingAddressInput;

/**
 * Ends the shipping step's request on the UI thread: the checkout it returned (results[0]) becomes
 * the current one; a failure shows its message (results[0]) or the generic error.
 */
public final class ShippingResultRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final String firstText;
    public final boolean success;
    public final MailingAddressInput addressInput;
    public final String secondText;
    public final ShippingOption shippingOption;
    public final Object[] results;

    public ShippingResultRunnable(CommonShippingFragment fragment, String firstText, boolean success, MailingAddressInput addressInput,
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
        // The button is re-enabled on both outcomes, and the null check covers a fragment whose
        // view holds no button.
        if (fragment.actionButton != null) {
            fragment.actionButton.setEnabled(true);
        }
        // With null or empty results, first is null. Success then keeps the current checkout, and
        // failure shows the generic error.
        Object first = results != null && results.length > 0 ? results[0] : null;
        if (success) {
            // A successful result whose first entry is not a Checkout still reports true but
            // leaves currentCheckout as it was.
            if (first instanceof Checkout) {
                BelritoApplication.instance.currentCheckout = (Checkout) first;
            }
            fragment.onCheckoutUpdated(true, shippingOption);
            return;
        }
        fragment.onCheckoutUpdated(false, shippingOption);
        // The dialog needs an attached activity, but onCheckoutUpdated(false) has already run
        // either way.
        if (fragment.getActivity() != null) {
            new AlertDialogBuilder(fragment.getActivity()).showMessage(first instanceof String ? (String) first
                    : fragment.getString(R.string.ann_error_has_occured), null, null, true);
        }
    }
}
