/*
 * Click handler for the address-choosing screen whose action is fixed by mode when it is built:
 * mode 0 sends the activity to the "review" destination, and any other mode behaves like the back
 * button.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;

public final class AddressClickListener implements View.OnClickListener {
    public final int mode;
    public final CommonChooseAdressActivity activity;

    public AddressClickListener(CommonChooseAdressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.navigateTo("review");
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
