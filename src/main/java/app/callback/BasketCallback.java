/*
 * Handles a basket-related result for either the basket screen (kind 0) or its checkout result
 * listener (kind 1). On success the basket branch chooses what to load: an anonymous basket when
 * no customer is logged in, the stored customer's basket when one exists, and otherwise a UI
 * update with code 2. The listener branch forwards success, flag and results to the listener's
 * outer activity on the UI thread.
 */
package app.callback;

import android.text.TextUtils;

import app.checkout.ProductRepository;
import app.handlers.ResultCallback;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

public final class BasketCallback implements ResultCallback {
    public final Object target;
    public final boolean flag;
    public final int kind;

    @Override
    public final void deliver(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                boolean basketFlag = this.flag;
                Objects.requireNonNull(commonBasketActivity);
                if (success) {
                    // For a logged-out user an anonymous id is created only when empty and kept on
                    // the application object, so later loads reuse it; true is passed whatever
                    // flag holds.
                    if (!BelritoApplication.instance.isCustomerLoggedIn()) {
                        if (TextUtils.isEmpty(BelritoApplication.instance.anonymousId)) {
                            BelritoApplication belritoApplication = BelritoApplication.instance;
                            belritoApplication.anonymousId = belritoApplication.createAnonymousId();
                        }
                        commonBasketActivity.loadBasket(BelritoApplication.instance.anonymousId, true);
                        return;
                    } else if (BelritoApplication.instance.isGuestCheckout() || ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance()) == null) {
                        commonBasketActivity.runOnUiThread(new BasketRunnable(commonBasketActivity, 2));
                    } else {
                        // Within kind 0, flag is used only here.
                        commonBasketActivity.loadCustomerBasket(ProductRepository.getCurrentCustomer(io.realm.Realm.getDefaultInstance()), basketFlag);
                    }
                } else {
                    // On failure, the message that came back is shown on the UI thread.
                    commonBasketActivity.runOnUiThread(new BasketResultRunnable(commonBasketActivity, false, results));
                    return;
                }
                break;
            default:
                // The listener's outer activity supplies the UI thread for posting.
                CommonBasketActivity.CheckoutResultCallback listener = (CommonBasketActivity.CheckoutResultCallback) this.target;
                boolean listenerFlag = this.flag;
                listener.outer.runOnUiThread(new BasketListenerRunnable(listener, success, listenerFlag, results));
                return;
        }
    }

    public BasketCallback(CommonBasketActivity.CheckoutResultCallback listener, boolean flag) {
        this.kind = 1;
        this.target = listener;
        this.flag = flag;
    }

    public BasketCallback(CommonBasketActivity commonBasketActivity, boolean flag) {
        this.kind = 0;
        this.target = commonBasketActivity;
        this.flag = flag;
    }
}
