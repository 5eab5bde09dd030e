/*
 * Shows the generic error alert with an OK button on the review screen's context when run.
 */
package r7;

import com.belrito.base.fragment.CommonReviewFragment;

import app.R;
import app.checkout.AlertDialogBuilder;

/** The checkout did not take the new address: an error alert. */
public final class ReviewErrorRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final int kind;

    public ReviewErrorRunnable(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        new AlertDialogBuilder(this.fragment.requireContext()).showMessage(this.fragment.getString(R.string.ann_error_has_occured),
                this.fragment.getString(R.string.button_title_ok), null, false);
    }
}
