/*
 * Click handler for the product detail screen. With kind 0 it toggles the product's favorite flag
 * in the Realm-backed repository and in the session, flips the favorite view, and stores the
 * product id in Theme7CategoryFragment.pendingRefreshItemId. Any other kind opens reviews: the
 * write-review screen when the count is zero, or else the review list with the rating summary.
 */
package ui.theme7.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.util.SessionManager;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import app.checkout.ProductRepository;

import io.realm.Realm;

public final class ProductFavoriteClickListener implements View.OnClickListener {
    public final int kind;
    public final Theme7ProductDetailActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The new value negates product.isFavorite() as read before the write, so false
                // becomes true.
                ProductRepository.setFavorite(Realm.getDefaultInstance(), this.activity.product, !this.activity.product.isFavorite());
                SessionManager.getInstance().updateFavorite(this.activity.product);
                ShopneyFavoriteView favoriteView = this.activity.favoriteView;
                // The view is flipped from its own activated flag, not read from the product, so
                // the view and the product agree only if they agreed before the click.
                favoriteView.setActivated(!favoriteView.isActivated());
                favoriteView.updateState();
                Theme7CategoryFragment.pendingRefreshItemId = this.activity.productId;
                return;
        }
        Intent intent;
        // Without reviews the user goes straight to writing one
        if (this.activity.variantPicker.reviewCount.longValue() == 0L) {
            intent = new Intent(this.activity, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
        } else {
            intent = new Intent(this.activity, CommonReviewListActivity.class);
            // The rating summary travels as an Intent extra, so ReviewSummary must be Serializable
            // or Parcelable.
            intent.putExtra("rating_summary", this.activity.variantPicker);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
        }
    }

    public ProductFavoriteClickListener(Theme7ProductDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
