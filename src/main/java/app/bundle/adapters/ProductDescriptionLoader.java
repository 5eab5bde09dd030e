/*
 * Plays one of two roles, chosen by constructor. With a product and views, it rebuilds the
 * description area on the UI thread when completed. With two flags and a merged loader, it
 * completes a page fetch. The flags are Ref.BooleanRef objects shared with whoever created them,
 * so setting one here is visible to every holder. Sections whose page is not found are skipped
 * without leaving an empty title.
 */
package app.bundle.adapters;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import app.checkout.CompleteListener;
import app.checkout.ProductRepository;
import app.model.Page;
import io.realm.Realm;
import kotlin.jvm.internal.Ref;
import model.Product;
import models.DescriptionConfig;
import models.DescriptionItem;

/**
 * The rich description of a product page: the description, then one section per configured page
 * and per "__tab:" tag of the product, each from the local store. The merged loader shows it once
 * complete; the page-fetch loader marks the pages done and completes the merged one when the tab
 * queries are done too.
 */
public class ProductDescriptionLoader implements CompleteListener {
    public final Theme7ProductDetailActivity activity;
    public final Product product;
    public final WebView webView;
    public final LinearLayout productInfoTabs;
    public final Ref.BooleanRef richPageDone;
    public final Ref.BooleanRef mergedDescDone;
    /**
     * Non-null only in the second role, and onComplete uses that to tell the roles apart.
     */
    public final ProductDescriptionLoader merged;

    public ProductDescriptionLoader(Theme7ProductDetailActivity activity, Product product, WebView webView, LinearLayout productInfoTabs) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.productInfoTabs = productInfoTabs;
        this.richPageDone = null;
        this.mergedDescDone = null;
        this.merged = null;
    }

    public ProductDescriptionLoader(Theme7ProductDetailActivity activity, Ref.BooleanRef richPageDone, Ref.BooleanRef mergedDescDone, ProductDescriptionLoader merged) {
        this.activity = activity;
        this.product = null;
        this.webView = null;
        this.productInfoTabs = null;
        this.richPageDone = richPageDone;
        this.mergedDescDone = mergedDescDone;
        this.merged = merged;
    }

    @Override
    public void onComplete(boolean success) {
        // In this role the success argument is ignored. The merged loader is completed with true,
        // but only if mergedDescDone is already set; otherwise nothing more happens here.
        if (this.merged != null) {
            this.richPageDone.element = true;
            if (this.mergedDescDone.element) {
                this.merged.onComplete(true);
            }
            return;
        }
        // show removes and creates views, so it is posted to the activity's UI thread.
        this.activity.runOnUiThread(this::show);
    }

    private void show() {
        // Clearing first keeps a repeated completion from stacking duplicate sections.
        this.productInfoTabs.removeAllViews();
        this.activity.loadDescription(this.product, this.webView, this.productInfoTabs);
        // The theme config comes from the default Realm instance. If it or its item list is null,
        // only tag sections are added.
        DescriptionConfig config = ProductRepository.getThemeConfig(Realm.getDefaultInstance()).getDescriptionConfig();
        if (config != null && config.getItems() != null) {
            for (DescriptionItem item : config.getItems()) {
                String pageId = null;
                if ("PAGEID".equals(item.getType())) {
                    pageId = "gid://shopify/Page/" + item.getSource().getPageId();
                } else if ("PAGEREF_METAFIELD".equals(item.getType())) {
                    pageId = this.activity.getPageMetafieldId(this.product, item.getSource().getNamespace(), item.getSource().getKey());
                }
                if (!TextUtils.isEmpty(pageId)) {
                    addSection(ProductRepository.findPage(pageId));
                }
            }
        }
        for (String tag : this.product.getTags()) {
            // Only the text between the first and second colon is the lookup key. For example,
            // __tab:shipping gives shipping, and __tab:a:b gives a.
            if (tag.contains("__tab") && tag.contains(":")) {
                addSection(ProductRepository.findTabContent(tag.split(":")[1]));
            }
        }
    }

    private void addSection(Page page) {
        if (page == null) {
            return;
        }
        BelritoTextView title = new BelritoTextView(this.activity);
        title.setText(page.getTitle());
        // Converts 8 dp to pixels for the device density; the padding goes above and below the
        // title only.
        int padding = AppUtils.dpToPx(this.activity, 8);
        title.setPadding(0, padding, 0, padding);
        this.productInfoTabs.addView(title);
        WebView body = new WebView(this.activity);
        // A null description loads as an empty HTML page instead of failing.
        body.loadDataWithBaseURL(null, page.getDescription() == null ? "" : page.getDescription(), "text/html", "utf-8", null);
        this.productInfoTabs.addView(body);
    }
}
