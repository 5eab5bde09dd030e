package app.callback;

import com.belrito.base.activity.CommonChooseAdressActivity;

/** The checkout took the chosen address: the checkout goes on to its review step. */
public final class AddressSuccessRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public AddressSuccessRunnable(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.activity.navigateTo("review");
    }
}
