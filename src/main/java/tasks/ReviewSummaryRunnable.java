/*
 * Copies the activity's variantPicker summary into the two rating bars, the count text and the
 * container whenever it runs, setting each view anew on every run.
 */
package tasks;

import android.view.View;
import android.widget.LinearLayout;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import models.ReviewSummary;
import ui.theme7.listeners.ProductFavoriteClickListener;

/**
 * Shows the product's review summary: both star bars take the average, the top row shows the
 * count and opens the reviews (or the review form when there are none).
 */
public final class ReviewSummaryRunnable implements Runnable {
    public final Theme7ProductDetailActivity activity;
    public final LinearLayout container;
    public final BelritoTextView countView;
    public final MaterialRatingBar ratingBar;
    public final MaterialRatingBar topRatingBar;

    public ReviewSummaryRunnable(Theme7ProductDetailActivity activity, LinearLayout container, BelritoTextView countView,
                               MaterialRatingBar ratingBar, MaterialRatingBar topRatingBar) {
        this.activity = activity;
        this.container = container;
        this.countView = countView;
        this.ratingBar = ratingBar;
        this.topRatingBar = topRatingBar;
    }

    @Override
    public void run() {
        ReviewSummary summary = this.activity.variantPicker;
        // Without a summary the views are left exactly as they were, container visibility
        // included.
        if (summary == null) {
            return;
        }
        // A null reviewCount shows as zero, so the text becomes "(0)"; a count of 12 gives "(12)".
        long count = summary.reviewCount == null ? 0L : summary.reviewCount;
        this.ratingBar.setRating(summary.averageRating);
        this.topRatingBar.setRating(summary.averageRating);
        this.countView.setText("(" + count + ")");
        // The container is shown only once a summary exists.
        this.container.setVisibility(View.VISIBLE);
        // Each run sets a new listener, which replaces any listener set by an earlier run.
        this.container.setOnClickListener(new ProductFavoriteClickListener(this.activity, 1));
    }
}
