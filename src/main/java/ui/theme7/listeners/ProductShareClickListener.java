/*
 * Click handler on the product detail screen with three roles chosen by kind: 0 opens the
 * write-review screen, 1 shares the product, and any other value calls onBackPressed. Sharing
 * first logs a SHARE event through AnalyticsTracker, then picks the store URL or the share URL
 * according to the repository config. When the product has an image URL, Glide loads it as a
 * bitmap into ProductShareTarget along with the link. Otherwise a plain-text ACTION_SEND chooser
 * is opened.
 */
package ui.theme7.listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.model.ProductEventData;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import baseres.BaseStringIds;

import app.checkout.ProductRepository;
import app.checkout.ProductShareTarget;

import model.Product;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.realm.Realm;

public final class ProductShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Theme7ProductDetailActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Intent intent = new Intent(this.activity, CommonCreateReviewListActivity.class);
                intent.putExtra("productId", this.activity.productId);
                this.activity.startActivity(intent);
                return;
            }
            case 1: {
                Product product = activity.product;
                String imageUrl = product.getImageUrl();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // The tracker's shared eventData object is overwritten field by field, with
                // details cleared, before it is logged.
                ProductEventData eventData = tracker.eventData;
                String title = product.getTitle();
                ProductEventData.Action action = ProductEventData.Action.SHARE;
                eventData.action = action.toString();
                eventData.type = ProductEventData.Type.PRODUCT.toString();
                eventData.name = title;
                eventData.details = null;
                tracker.logEvent(eventData);
                // The product event uses the numeric part of the product id and the same SHARE
                // action string.
                tracker.logProductEvent(AppUtils.getNumericIdFromString(product.getId()), action.toString());
                // shareUrl stays empty when the chosen URL is null, so the text then ends with the
                // title and a line break.
                String shareUrl = "";
                if (imageUrl != null) {
                    String url;
                    // Store-URL sharing in the config selects the store URL; otherwise the
                    // product's share URL is used. The same choice is repeated in the no-image
                    // branch.
                    if (ProductRepository.getConfig(Realm.getDefaultInstance()).isStoreUrlSharing()) {
                        url = product.getStoreUrl();
                    } else {
                        url = product.getShareUrl();
                    }
                    if (url != null) {
                        shareUrl = url;
                    }
                    // Load the product image as an ARGB_8888 bitmap and share it together with the text
                    Glide.with(activity).load(imageUrl).asBitmap().format(DecodeFormat.PREFER_ARGB_8888)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new ProductShareTarget(product, shareUrl, activity));
                } else {
                    String url;
                    if (ProductRepository.getConfig(Realm.getDefaultInstance()).isStoreUrlSharing()) {
                        url = product.getStoreUrl();
                    } else {
                        url = product.getShareUrl();
                    }
                    if (url != null) {
                        shareUrl = url;
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    if (product.getTitle() != null) {
                        // The text is the title, a newline, then the URL. With a null title no
                        // EXTRA_TEXT is set, and the chooser gets only the MIME type.
                        intent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                    }
                    intent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(intent,
                            BelritoApplication.instance.getResources().getString(BaseStringIds.preview_button_title_tap_to_share)));
                }
                return;
            }
        }
        // Only kinds other than 0 and 1 reach this line.
        this.activity.onBackPressed();
    }

    public ProductShareClickListener(Theme7ProductDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
