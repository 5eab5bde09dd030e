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
import com.shopify.buy3.b_2.k5_2;
import com.shopify.buy3.b_2.n5_2;
import com.shopify.buy3.b_2.o6_2;
import kotlin.jvm.internal.Ref;
import s8.e_2;
import s8.f_2;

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
        this.firstArg = serviceCallCount;
        this.secondArg = handleServiceComplete;
        this.thirdArg = idServiceComplete;
        this.fourthArg = pageServicesOnComplete;
    }

    public ResponseCallback(CommonReviewFragment commonReviewFragment, n5_2[] addressInputs, e_2 globalId, o6_2 reviewData, String value) {
        mode = 1;
        this.target = commonReviewFragment;
        this.firstArg = addressInputs;
        this.secondArg = globalId;
        this.thirdArg = reviewData;
        this.fourthArg = value;
    }

    public ResponseCallback(CommonShippingFragment commonShippingFragment, String firstText, n5_2 addressInput, String secondText, ShippingOption shippingOption) {
        mode = 2;
        this.target = commonShippingFragment;
        this.firstArg = firstText;
        this.secondArg = addressInput;
        this.thirdArg = secondText;
        this.fourthArg = shippingOption;
    }

    @Override // app.handlers.DataCallback
    public final void deliver(boolean success, Object[] results) {
        switch (mode) {
            // Mode 0 ignores success and results and always hands the captured values to the UI
            // thread.
            case 0:
                ((BaseProductDetailActivity) this.target).runOnUiThread(new ServicesCompleteRunnable((Ref.IntRef) this.firstArg, (Ref.BooleanRef) this.secondArg, (Ref.BooleanRef) this.thirdArg, (CompleteListener) this.fourthArg));
                return;
            case 1:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                n5_2[] addressInputs = (n5_2[]) this.firstArg;
                e_2 globalId = (e_2) this.secondArg;
                o6_2 reviewData = (o6_2) this.thirdArg;
                String value = (String) this.fourthArg;
                // A failed call or null results leaves addressInputs untouched and does nothing
                // further.
                if (success && results != null) {
                    // Only the first result is read, so an empty array would throw here.
                    k5_2 address = (k5_2) results[0];
                    // A field is copied only when present; absent values keep the new input's
                    // defaults.
                    n5_2 addressInput = new n5_2();
                    if (address.n() != null) {
                        addressInput.a = f_2.a(String.valueOf(address.n()));
                    }
                    if (address.o() != null) {
                        addressInput.i = f_2.a(String.valueOf(address.o()));
                    }
                    if (address.p() != null) {
                        addressInput.j = f_2.a(String.valueOf(address.p()));
                    }
                    if (address.r() != null) {
                        addressInput.l = f_2.a(String.valueOf(address.r()));
                    }
                    if (address.w() != null) {
                        addressInput.o = f_2.a(String.valueOf(address.w()));
                    }
                    if (address.y() != null) {
                        addressInput.q = f_2.a(String.valueOf(address.y()));
                    }
                    if (address.t() != null) {
                        addressInput.m = f_2.a(String.valueOf(address.t()));
                    }
                    if (address.u() != null) {
                        addressInput.n = f_2.a(String.valueOf(address.u()));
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
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                String firstText = (String) this.firstArg;
                n5_2 shippingAddressInput = (n5_2) this.secondArg;
                String secondText = (String) this.thirdArg;
                ShippingOption shippingOption = (ShippingOption) this.fourthArg;
                commonShippingFragment.getActivity().runOnUiThread(new ShippingResultRunnable(commonShippingFragment, firstText, success, shippingAddressInput, secondText, shippingOption, results));
                return;
        }
    }
}
