package web;

import com.belrito.base.activity.CommonWebCheckoutActivity;

/** Picks the stored pick-up store on the web checkout's delivery step. */
public final class CheckoutPickupHandler {
    public final CommonWebCheckoutActivity host;

    public CheckoutPickupHandler(CommonWebCheckoutActivity host) {
        this.host = host;
    }

    /** Runs once the delivery step is on the page. */
    public static final class PickupCallback {
        public final CheckoutPickupHandler outer;

        public PickupCallback(CheckoutPickupHandler outer) {
            this.outer = outer;
        }
    }
}
