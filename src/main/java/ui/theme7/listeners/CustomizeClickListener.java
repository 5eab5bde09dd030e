/*
 * Click handler on the product detail screen. It opens CustomizeProductDetailActivity only when a
 * product id and a selected variant both exist. Otherwise it scrolls to the variant section and
 * highlights it.
 */
package ui.theme7.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;
import com.shopify.graphql.support.ID;


public class CustomizeClickListener implements View.OnClickListener {
    public final Theme7ProductDetailActivity activity;
    public final String productId;

    public CustomizeClickListener(Theme7ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.productId) && this.activity.selectedVariant != null) {
            Intent intent = new Intent(this.activity, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", this.productId);
            // The variant goes over as the decimal string of its numeric id, which
            // AppUtils.getNumericId takes from the GraphQL ID wrapper.
            intent.putExtra("chooseVariant", String.valueOf(AppUtils.getNumericId(new ID(this.activity.selectedVariant.getId()))));
            this.activity.startActivity(intent);
        } else {
            // No variant chosen yet: scroll to the variant section and highlight it
            this.activity.detailScroll.smoothScrollTo(0, this.activity.variantBg.getTop() - AppUtils.dpToPx(this.activity.getContext(), 100));
            AppUtils.highlightView(this.activity.variantBg);
        }
    }
}
