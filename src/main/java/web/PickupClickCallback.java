package web;

import android.util.Log;
import android.webkit.ValueCallback;

/** Receives the result of the script that clicks the pick-up store input. */
public final class PickupClickCallback implements ValueCallback<String> {
    public final CheckoutPickupHandler.PickupCallback callback;

    public PickupClickCallback(CheckoutPickupHandler.PickupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(String value) {
        Log.d("CheckoutPickup", "pick-up store clicked: " + value);
    }
}
