/*
 * UI-thread follow-up to a basket operation: it always hides the progress layout first, then
 * refreshes the basket list and totals on success, or shows a one-button alert on failure.
 */
package app.callback;

import android.view.View;

import app.R;
import app.checkout.AlertDialogBuilder;
import com.belrito.base.activity.CommonBasketActivity;

public class BasketResultRunnable implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final CommonBasketActivity activity;

    public BasketResultRunnable(CommonBasketActivity activity, boolean success, Object[] results) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    /** A result that carries its message as text; the flag is the caller's own. */
    public BasketResultRunnable(CommonBasketActivity activity, boolean success, String text, boolean flag) {
        // The text becomes the only element of results, so a null text falls back to the generic
        // error message; flag is not stored anywhere.
        this(activity, success, new Object[]{text});
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        if(success) {
            activity.refreshBasket();
            activity.refreshTotals();
        } else {
            // The message is results[0] as a string when the array is non-null, non-empty and its
            // first element is non-null; otherwise the generic error string is shown.
            new AlertDialogBuilder(activity)
                    .showMessage(results != null && results.length > 0 && results[0] != null ? String.valueOf(results[0]) : activity.getString(R.string.ann_error_has_occured),
                            activity.getString(R.string.button_title_ok),null,false);
        }
    }
}
