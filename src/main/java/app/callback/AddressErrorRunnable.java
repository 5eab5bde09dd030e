package app.callback;

import app.R;
import app.checkout.AlertDialogBuilder;

import com.belrito.base.activity.CommonChooseAdressActivity;

/** The checkout did not take the chosen address: an error alert, the chooser stays open. */
public final class AddressErrorRunnable implements Runnable {
    public final CommonChooseAdressActivity activity;
    public final int kind;

    public AddressErrorRunnable(CommonChooseAdressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        new AlertDialogBuilder(this.activity).showMessage(this.activity.getString(R.string.ann_error_has_occured),
                this.activity.getString(R.string.button_title_ok), null, false);
    }
}
