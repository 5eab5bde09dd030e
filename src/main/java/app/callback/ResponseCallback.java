/*
 * Mode 0 posts a ServicesCompleteRunnable to the product detail activity's UI thread, passing the
 * counter, the completion flags and the page listener. Mode 1 turns a returned mailing address
 * into an input for the review fragment, then either requests navigation to review or updates the
 * shipping address. Mode 2 posts a ShippingResultRunnable with the stored shipping data and the
 * raw results to the shipping fragment's activity.
 */
package app.callback;

import app.checkout.CompleteListener;
import app.events.NavigationEvent;
import app.fragments.ShippingResultRunnable;
import app.handlers.DataCallback;
import app.model.ShippingOption;
import app.product.ServicesCompleteRunnable;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.shopify.buy3.Storefront.MailingAddress;
import com.shopify.buy3.Storefront.MailingAddressInput;
import com.shopify.buy3.Storefront.UnreadValue;
import kotlin.jvm.internal.Ref;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;

/**
 * One callback type serves three flows. Each constructor fixes mode, and deliver casts target to fourthArg
 * back to that constructor's parameter types, so the fields must keep their positions.
 */
public final class ResponseCallback implements DataCallback {
    public final int mode;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public ResponseCallback(BaseProductDetailActivity baseProductDetailActivity, Ref.IntRef serviceCallCount, Ref.BooleanRef handleServiceComplete, Ref.BooleanRef idServiceComplete, CompleteListener pageServicesOnComplete) {
        mode = 0;
        this.target = baseProductDetailActivity;
        // The count and flags arrive as mutable Ref holders rather than plain values, so changes
        // made through them are seen by every holder of the same reference.
        this.firstArg = serviceCallCount;
        this.secondArg = handleServiceComplete;
        this.thirdArg = idServiceComplete;
        this.fourthArg = pageServicesOnComplete;
    }

    public ResponseCallback(CommonReviewFragment commonReviewFragment, MailingAddressInput[] addressInputs, ID globalId, UnreadValue reviewData, String value) {
        mode = 1;
        this.target = commonReviewFragment;
        this.firstArg = addressInputs;
        this.secondArg = globalId;
        this.thirdArg = reviewData;
        this.fourthArg = value;
    }

    public ResponseCallback(CommonShippingFragment commonShippingFragment, String firstText, MailingAddressInput addressInput, String secondText, ShippingOption shippingOption) {
        mode = 2;
        this.target = commonShippingFragment;
        this.firstArg = firstText;
        this.secondArg = addressInput;
        this.thirdArg = secondText;
        this.fourthArg = shippingOption;
    }

    @Override
    public final void deliver(boolean success, Object[] results) {
        switch (mode) {
            case 0:
                ((BaseProductDetailActivity) this.target).runOnUiThread(new ServicesCompleteRunnable((Ref.IntRef) this.firstArg, (Ref.BooleanRef) this.secondArg, (Ref.BooleanRef) this.thirdArg, (CompleteListener) this.fourthArg));
                return;
            case 1:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                MailingAddressInput[] addressInputs = (MailingAddressInput[]) this.firstArg;
                ID globalId = (ID) this.secondArg;
                UnreadValue reviewData = (UnreadValue) this.thirdArg;
                String value = (String) this.fourthArg;
                // Only a successful call with a non-null results array is handled, and results[0]
                // must be a MailingAddress; otherwise mode 1 returns without touching
                // addressInputs.
                if (success && results != null) {
                    MailingAddress address = (MailingAddress) results[0];
                    // Only non-null fields are copied, each turned into a string and wrapped with
                    // Input.value, so fields absent from the returned address stay unset. For
                    // example, an address with a city but no address2 yields an input where only
                    // city is set of those two.
                    MailingAddressInput addressInput = new MailingAddressInput();
                    if (address.getAddress1() != null) {
                        addressInput.address1 = Input.value(String.valueOf(address.getAddress1()));
                    }
                    if (address.getAddress2() != null) {
                        addressInput.address2 = Input.value(String.valueOf(address.getAddress2()));
                    }
                    if (address.getCity() != null) {
                        addressInput.city = Input.value(String.valueOf(address.getCity()));
                    }
                    if (address.getCountry() != null) {
                        addressInput.country = Input.value(String.valueOf(address.getCountry()));
                    }
                    if (address.getPhone() != null) {
                        addressInput.phone = Input.value(String.valueOf(address.getPhone()));
                    }
                    if (address.getZip() != null) {
                        addressInput.zip = Input.value(String.valueOf(address.getZip()));
                    }
                    if (address.getFirstName() != null) {
                        addressInput.firstName = Input.value(String.valueOf(address.getFirstName()));
                    }
                    if (address.getLastName() != null) {
                        addressInput.lastName = Input.value(String.valueOf(address.getLastName()));
                    }
                    // The result is written into slot 0 of the caller's array, so the caller sees
                    // the converted address through that same array.
                    addressInputs[0] = addressInput;
                    // When the fragment is inactive, a "review" NavigationEvent is posted instead
                    // of an update; when it is active but checkoutId is empty, only the stored
                    // address changes.
                    if (!commonReviewFragment.isActive) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new NavigationEvent("review"));
                        return;
                    } else if (commonReviewFragment.checkoutId.equals("")) {
                        return;
                    } else {
                        commonReviewFragment.updateShippingAddress(globalId, reviewData, value, addressInputs[0]);
                        return;
                    }
                }
                return;
            default:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                String firstText = (String) this.firstArg;
                MailingAddressInput shippingAddressInput = (MailingAddressInput) this.secondArg;
                String secondText = (String) this.thirdArg;
                ShippingOption shippingOption = (ShippingOption) this.fourthArg;
                // Mode 2 passes success and results through untouched, leaving their handling to
                // ShippingResultRunnable.
                commonShippingFragment.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment, firstText, success, shippingAddressInput, secondText, shippingOption, results));
                return;
        }
    }
}
