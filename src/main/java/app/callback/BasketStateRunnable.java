package app.callback;

import android.view.View;

import app.R;
import app.checkout.AlertDialogBuilder;
import com.belrito.base.activity.CommonBasketActivity;

/** The basket has no checkout to show: kind 0 after a failed load (with an alert), other kinds for an empty cart. */
public final class BasketStateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final int kind;

    public BasketStateRunnable(CommonBasketActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.basketList.removeAllViews();
        activity.emptyText.setVisibility(View.VISIBLE);
        if (kind == 0) {
            new AlertDialogBuilder(activity).showMessage(activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok), null, false);
        }
    }
}
