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
 * One callback type serves three flows. Each constructor fixes mode, and deliver casts obj to obj5
 * back to that constructor's parameter types, so the fields must keep their positions.
 */
public final class ResponseCallback implements DataCallback {
    public final int mode;
    public final Object obj;
    public final Object obj2;
    public final Object obj3;
    public final Object obj4;
    public final Object obj5;

    public ResponseCallback(BaseProductDetailActivity baseProductDetailActivity, Ref.IntRef serviceCallCount, Ref.BooleanRef handleServiceComplete, Ref.BooleanRef idServiceComplete, CompleteListener pageServicesOnComplete) {
        mode = 0;
        this.obj = baseProductDetailActivity;
        this.obj2 = serviceCallCount;
        this.obj3 = handleServiceComplete;
        this.obj4 = idServiceComplete;
        this.obj5 = pageServicesOnComplete;
    }

    public ResponseCallback(CommonReviewFragment commonReviewFragment, MailingAddressInput[] addressInputs, ID globalId, UnreadValue reviewData, String value) {
        mode = 1;
        this.obj = commonReviewFragment;
        this.obj2 = addressInputs;
        this.obj3 = globalId;
        this.obj4 = reviewData;
        this.obj5 = value;
    }

    public ResponseCallback(CommonShippingFragment commonShippingFragment, String firstText, MailingAddressInput addressInput, String secondText, ShippingOption shippingOption) {
        mode = 2;
        this.obj = commonShippingFragment;
        this.obj2 = firstText;
        this.obj3 = addressInput;
        this.obj4 = secondText;
        this.obj5 = shippingOption;
    }

    @Override // app.handlers.DataCallback
    public final void deliver(boolean success, Object[] results) {
        switch (mode) {
            // Mode 0 ignores success and results and always hands the captured values to the UI
            // thread.
            case 0:
                ((BaseProductDetailActivity) this.obj).runOnUiThread(new ServicesCompleteRunnable((Ref.IntRef) this.obj2, (Ref.BooleanRef) this.obj3, (Ref.BooleanRef) this.obj4, (CompleteListener) this.obj5));
                return;
            case 1:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.obj;
                MailingAddressInput[] addressInputs = (MailingAddressInput[]) this.obj2;
                ID globalId = (ID) this.obj3;
                UnreadValue reviewData = (UnreadValue) this.obj4;
                String value = (String) this.obj5;
                // A failed call or null results leaves addressInputs untouched and does nothing
                // further.
                if (success && results != null) {
                    // Only the first result is read, so an empty array would throw here.
                    MailingAddress address = (MailingAddress) results[0];
                    // A field is copied only when present; absent values keep the new input's
                    // defaults.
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
                    // The address is written into the caller's array, so the caller sees it even
                    // when no update follows.
                    addressInputs[0] = addressInput;
                    // An inactive fragment posts a "review" navigation event instead of updating.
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
            // Mode 2 forwards success and results unchanged to the UI thread. getActivity() must
            // be non-null, so the fragment has to still be attached.
            default:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.obj;
                String firstText = (String) this.obj2;
                MailingAddressInput shippingAddressInput = (MailingAddressInput) this.obj3;
                String secondText = (String) this.obj4;
                ShippingOption shippingOption = (ShippingOption) this.obj5;
                commonShippingFragment.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment, firstText, success, shippingAddressInput, secondText, shippingOption, results));
                return;
        }
    }
}
