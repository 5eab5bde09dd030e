/*
 * Handles the quick add-to-cart tap on a theme 7 list card by looking up the card's product in the
 * default Realm. A stored product with exactly one variant gets one unit added and a
 * CartRefreshEvent posted. Any other stored product opens the quick-add bottom sheet when the
 * adapter's context is a FragmentActivity. Otherwise the product detail screen opens at position
 * 0.
 */
package cart;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import org.greenrobot.eventbus.EventBus;

import app.checkout.ProductRepository;
import events.CartRefreshEvent;
import java.util.ArrayList;
import io.realm.Realm;
import model.Product;

/**
 * The card's quick "add to cart": a stored product with a single variant goes straight into the
 * cart; another stored product shows the quick-add sheet to pick a variant; one not stored opens its
 * detail screen.
 */
public final class AddToCartClickListener implements View.OnClickListener {
    public final Theme7ItemListAdapter.ItemListHolder holder;

    public AddToCartClickListener(Theme7ItemListAdapter.ItemListHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The lookup uses the card item's id; null means the product is not stored, which skips
        // both shortcuts below.
        Product product = ProductRepository.findProductById(Realm.getDefaultInstance(), this.holder.item.getId());
        if (product != null && product.getVariants() != null && product.getVariants().size() == 1) {
            // Adds to any quantity already in the cart for that variant and saves the cart; the
            // posted event then lets subscribers refresh.
            BelritoApplication.instance.addToCart(product.getVariants().get(0).getId(), 1);
            EventBus.getDefault().post(new CartRefreshEvent());
            return;
        }
        if (product != null && this.holder.adapter.context instanceof FragmentActivity) {
            QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
            sheet.productItem = product;
            // The sheet reads its product id list and position from static fields, so both are
            // replaced before each show; the list copies every id in the adapter, in order.
            QuickAddToCartBottomSheetFragment.productIdList = new ArrayList<>();
            for (Product item : this.holder.adapter.items) {
                QuickAddToCartBottomSheetFragment.productIdList.add(item.getId());
            }
            // getAdapterPosition returns NO_POSITION (-1) while the holder has no adapter
            // position; clamping turns that into 0.
            QuickAddToCartBottomSheetFragment.position = Math.max(this.holder.getAdapterPosition(), 0);
            sheet.show(((FragmentActivity) this.holder.adapter.context).getSupportFragmentManager(), "quickAdd");
            return;
        }
        // Also reached for a stored product when the context is not a FragmentActivity, because
        // the sheet needs a support FragmentManager.
        Intent intent = new Intent(this.holder.adapter.context, AppUtils.getActivityClass("productDetail", true));
        intent.putExtra("productId", this.holder.item.getId());
        intent.putExtra("position", 0);
        this.holder.adapter.context.startActivity(intent);
    }
}
