/*
 * Click handler for the product detail screen with two roles chosen by kind. Kind 0 opens product
 * chat, or the login screen when no user is logged in. Any other value adds the product to the
 * cart through AppUtils.addToCart.
 */
package ui.theme7.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public final class ProductChatClickListener implements View.OnClickListener {
    public final int kind;
    public final Theme7ProductDetailActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.kind) {
            case 0:
                // Chat needs a logged-in user, otherwise go to login first
                if (!BelritoApplication.instance.isLoggedIn) {
                    intent = new Intent(this.activity, CommonLoginActivity.class);
                    // Both branches send the same productId and type "productDetail" extras; only
                    // the target activity differs.
                    intent.putExtra("productId", this.activity.product.getId());
                    intent.putExtra("type", "productDetail");
                    this.activity.startActivity(intent);
                } else {
                    intent = new Intent(this.activity, MessageScreenActivity.class);
                    intent.putExtra("productId", this.activity.product.getId());
                    intent.putExtra("type", "productDetail");
                    this.activity.startActivity(intent);
                }
                return;
        }
        // addToCart receives the add-to-cart label, product, quantity field, chosen variant,
        // animation, scroll view and variant section, plus "product_detail_page" as its last
        // argument.
        AppUtils.addToCart(activity, activity.addToCartText, activity.product, activity.amountText, activity.commonVariant, activity.addToCartAnimation, activity.detailScroll, activity.variantBg, "product_detail_page");
    }

    public ProductChatClickListener(Theme7ProductDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
