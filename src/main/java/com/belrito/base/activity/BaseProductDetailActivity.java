package com.belrito.base.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import model.Product;
import models.InstalmentConfig;

/**
 * Base of the product detail screens: event registration while shown, the description, the
 * instalment line and the helpers the screens share.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    /** Volley queue for the size chart service, made on first use. */
    public RequestQueue requestQueue;
    /** Set once the image pager has been sized and filled. */
    public boolean isExpanded;

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public Context getContext() {
        return this;
    }

    /** Opens the pager on the page asked for by the opener ("imagePosition"), else the first. */
    public void setupImagePager(Product product, ViewPager pager) {
        int position = getIntent().getIntExtra("imagePosition", 0);
        if (pager.getAdapter() != null && position < pager.getAdapter().getCount()) {
            pager.setCurrentItem(position, false);
        }
    }

    /**
     * The instalment line: shown with the provider's title and icon when instalments are enabled
     * and the price is above 0.
     */
    public void setupInstalment(LinearLayout layout, Double price, String currencyCode, BelritoTextView title, ImageView image) {
        if (layout == null) {
            return;
        }
        InstalmentConfig config = Realm.getDefaultInstance().where(InstalmentConfig.class).findFirst();
        if (config == null || !config.isEnabled() || price == null || price <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (title != null) {
            title.setText(config.getTitle() + " " + String.format(Locale.US, "%.2f", price) + (currencyCode == null ? "" : " " + currencyCode));
        }
        if (image != null) {
            if (TextUtils.isEmpty(config.getIconUrl())) {
                image.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(config.getIconUrl()).into(image);
            }
        }
    }

    /** The product's description as a web page under the info tabs. */
    public void loadDescription(Product product, WebView webView, LinearLayout productInfoTabs) {
        webView.loadDataWithBaseURL(null, product.getDescription() == null ? "" : product.getDescription(), "text/html", "utf-8", null);
        if (webView.getParent() == null) {
            productInfoTabs.addView(webView);
        }
    }

    /** The page id that the product's metafield namespace.key names; null without one. */
    public String getPageMetafieldId(Product product, String namespace, String key) {
        return product.getMetafieldValue(namespace, key);
    }

    /** The values joined by commas; empty for none. */
    public String joinValues(List<String> values) {
        return values == null || values.isEmpty() ? "" : TextUtils.join(",", values);
    }
}
