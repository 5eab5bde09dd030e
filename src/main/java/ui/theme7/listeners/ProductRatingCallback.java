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
    public final void deliver(boolean bl, Object[] objectArray) {
        ProductRatingCallback productRatingCallback = this;
        Theme7ProductDetailActivity theme7ProductDetailActivity = productRatingCallback.activity;
        LinearLayout linearLayout = productRatingCallback.container;
        BelritoTextView belritoTextView = productRatingCallback.titleView;
        MaterialRatingBar materialRatingBar = productRatingCallback.ratingBar;
        MaterialRatingBar materialRatingBar2 = productRatingCallback.reviewRatingBar;
        if (bl) {
            // objectArray[0] must be a ReviewSummary. The field is set on the calling thread
            // before the runnable is posted, so the runnable reads the new value.
            theme7ProductDetailActivity.variantPicker = (ReviewSummary)objectArray[0];
            theme7ProductDetailActivity.runOnUiThread(new ReviewSummaryRunnable(theme7ProductDetailActivity, linearLayout, belritoTextView, materialRatingBar, materialRatingBar2));
        }
    }

    /**
     * The fourth argument is ratingBar and the fifth is reviewRatingBar, the same order in which
     * ReviewSummaryRunnable receives them.
     */
    public ProductRatingCallback(Theme7ProductDetailActivity theme7ProductDetailActivity, LinearLayout linearLayout, BelritoTextView belritoTextView, MaterialRatingBar materialRatingBar, MaterialRatingBar materialRatingBar2) {
        this.activity = theme7ProductDetailActivity;
        this.container = linearLayout;
        this.titleView = belritoTextView;
        this.ratingBar = materialRatingBar;
        this.reviewRatingBar = materialRatingBar2;
    }
}
