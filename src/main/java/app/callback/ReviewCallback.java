/*
 * Routes a request result either to the basket screen with a stored text and flag (kind 0) or to a
 * review list adapter for a vote on one review (kind 1). The basket branch posts a
 * BasketResultRunnable on the UI thread. The review branch reaches the UI thread by casting the
 * adapter's context to CommonReviewListActivity, so the adapter must hold that activity as its
 * context.
 */
package app.callback;

import app.handlers.ResultCallback;
import app.tasks.CallbackTask;
import app.ui.ResultRunnable;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

public final class ReviewCallback implements ResultCallback {
    /**
     * Basket activity for kind 0, review list adapter for kind 1.
     */
    public final Object target;
    /**
     * The text for kind 0, the voted ProductReview for kind 1.
     */
    public final Object payload;
    public final boolean flag;
    public final int kind;

    @Override
    public final void deliver(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                String text = (String) this.payload;
                boolean basketFlag = this.flag;
                commonBasketActivity.runOnUiThread(new BasketResultRunnable(commonBasketActivity, success, text, basketFlag));
                return;
            default:
                ReviewListAdapter reviewListAdapter = (ReviewListAdapter) this.target;
                ProductReview productReview = (ProductReview) this.payload;
                boolean reviewFlag = this.flag;
                Objects.requireNonNull(reviewListAdapter);
                // On success, productReview.getId() is added to the static votedReviewIds before the
                // UI update, so every adapter instance sees it.
                if (success) {
                    ReviewListAdapter.votedReviewIds.add(productReview.getId());
                    ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new ResultRunnable(reviewListAdapter, reviewFlag, productReview));
                    return;
                }
                ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new CallbackTask(reviewListAdapter));
                return;
        }
    }

    public ReviewCallback(CommonBasketActivity commonBasketActivity, String text, boolean flag) {
        this.kind = 0;
        this.target = commonBasketActivity;
        this.payload = text;
        this.flag = flag;
    }

    public ReviewCallback(ReviewListAdapter reviewListAdapter, ProductReview productReview, boolean flag) {
        this.kind = 1;
        this.target = reviewListAdapter;
        this.payload = productReview;
        this.flag = flag;
    }
}
