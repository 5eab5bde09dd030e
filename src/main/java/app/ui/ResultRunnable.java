package app.ui;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.List;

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

    @Override
    public void run() {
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
