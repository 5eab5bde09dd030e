package ui.theme7.listeners;

import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import models.ReviewSummary;

import app.handlers.ResultCallback;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import tasks.ReviewSummaryRunnable;

/**
 * On success this stores the rating summary on the activity and builds the rating views on the UI
 * thread. On failure it does nothing.
 */
public final class ProductRatingCallback implements ResultCallback {
    public final LinearLayout container;
    public final Theme7ProductDetailActivity activity;
    public final BelritoTextView titleView;
    public final MaterialRatingBar reviewRatingBar;
    public final MaterialRatingBar ratingBar;

    @Override
    public final void deliver(boolean success, Object[] results) {
        if (success) {
            // results[0] must be a ReviewSummary. The field is set on the calling thread
            // before the runnable is posted, so the runnable reads the new value.
            this.activity.variantPicker = (ReviewSummary)results[0];
            this.activity.runOnUiThread(new ReviewSummaryRunnable(this.activity, this.container, this.titleView, this.ratingBar, this.reviewRatingBar));
        }
    }

    /**
     * The fourth argument is ratingBar and the fifth is reviewRatingBar, the same order in which
     * ReviewSummaryRunnable receives them.
     */
    public ProductRatingCallback(Theme7ProductDetailActivity activity, LinearLayout container, BelritoTextView titleView, MaterialRatingBar ratingBar, MaterialRatingBar reviewRatingBar) {
        this.activity = activity;
        this.container = container;
        this.titleView = titleView;
        this.ratingBar = ratingBar;
        this.reviewRatingBar = reviewRatingBar;
    }
}
