package app.ui;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.HashMap;
import java.util.List;

import app.checkout.FilterListener;
import app.handlers.DataCallback;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import io.swagger.client.model.ProductReview;

import model.Product;

/**
 * The recommended products of the product page: a delivered list fills the section, an empty
 * list shows its "no recommendation" view, a failure hides the section.
 */
public final class ResultRunnable implements Runnable {
    public final Theme7ProductDetailActivity activity;
    public final boolean success;
    public final Object[] results;

    public ResultRunnable(Theme7ProductDetailActivity activity, boolean success, Object[] results) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    /** The receiver of the other forms: a DataCallback, a FilterListener or the store chooser. */
    private Object target;

    /** A text for a DataCallback: success hands the text on, failure hands nothing. */
    public ResultRunnable(boolean success, String text, DataCallback callback) {
        this((Theme7ProductDetailActivity) null, success, new Object[]{text});
        this.target = callback;
    }

    /** A map of filters for a FilterListener. */
    public ResultRunnable(boolean success, HashMap filters, FilterListener listener) {
        this((Theme7ProductDetailActivity) null, success, new Object[]{filters});
        this.target = listener;
    }

    /** The stores for the store chooser. */
    public ResultRunnable(boolean success, Object[] results, CommonMultiStoreListActivity activity) {
        this((Theme7ProductDetailActivity) null, success, results);
        this.target = activity;
    }

    /** The basket's lines as loaded: the basket screen shows them and its totals. */
    public ResultRunnable(CommonBasketActivity activity, boolean success, Object[] results) {
        this((Theme7ProductDetailActivity) null, success, results);
        this.target = activity;
    }

    /** A vote on a review was counted: the review list shows it as voted. */
    public ResultRunnable(ReviewListAdapter adapter, boolean success, ProductReview review) {
        this((Theme7ProductDetailActivity) null, success, new Object[]{review});
        this.target = adapter;
    }

    private void deliverToTarget() {
        if (this.target instanceof DataCallback) {
            if (this.success) {
                ((DataCallback) this.target).deliver(true, this.results[0]);
            } else {
                ((DataCallback) this.target).deliver(false);
            }
        } else if (this.target instanceof CommonBasketActivity) {
            CommonBasketActivity basket = (CommonBasketActivity) this.target;
            basket.progressLayout.setVisibility(View.GONE);
            if (this.success) {
                basket.refreshBasket();
                basket.refreshTotals();
            }
        } else if (this.target instanceof ReviewListAdapter) {
            // the voted id is already in ReviewListAdapter.votedReviewIds; the row shows the raised count
            ((ReviewListAdapter) this.target).showVoted((ProductReview) this.results[0]);
        } else if (this.target instanceof FilterListener) {
            ((FilterListener) this.target).onFiltersLoaded(this.success, this.results);
        } else {
            ((CommonMultiStoreListActivity) this.target).showStores(this.success, this.results);
        }
    }

    @Override
    public void run() {
        if (this.target != null) {
            deliverToTarget();
            return;
        }
        Theme7ProductDetailActivity a = this.activity;
        View section = a.findViewById(theme.ViewIds.recommendedLy);
        if (!this.success || this.results == null || this.results.length == 0 || !(this.results[0] instanceof List)) {
            section.setVisibility(View.GONE);
            return;
        }
        a.recommendedProducts.clear();
        for (Object item : (List) this.results[0]) {
            if (item instanceof Product && !item.equals(a.product)) {
                a.recommendedProducts.add((Product) item);
            }
        }
        a.recommendedAdapter.notifyDataSetChanged();
        section.setVisibility(View.VISIBLE);
        if (a.noRecommendedView != null) {
            a.noRecommendedView.setVisibility(a.recommendedProducts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
