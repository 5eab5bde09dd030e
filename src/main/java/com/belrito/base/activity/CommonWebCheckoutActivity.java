/*
 * Builds its layout in code: a row of six equal-width toolbar buttons above a frame that holds the
 * web view, with a progress bar centred over it. It then loads the webUrl of the application's
 * current checkout. Loading is watched by a CheckoutWebViewClient that is given the progress bar.
 * The buttons' behaviour lives in three listener classes, each serving two buttons told apart by
 * the number passed with it.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;
import com.shopify.buy3.Storefront.Checkout;

import app.callback.CheckoutBrowserClickListener;
import app.callback.CheckoutNavClickListener;
import app.callback.WebCheckoutShareClickListener;
import app.checkout.CheckoutWebViewClient;

/** The shop's web checkout of the current checkout in a web view, with a loading indicator over it. */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public View loadingView;
    /** The toolbar: back to the basket, history back and forward, share, open in a browser, close. */
    public View basketButton, backButton, forwardButton, shareButton, browserButton, closeButton;

    /**
     * Width 0 with weight 1 and a WRAP_CONTENT height gives every button an equal share of the
     * toolbar's width.
     */
    private View toolButton(android.widget.LinearLayout toolbar, int label, View.OnClickListener listener) {
        android.widget.Button button = new android.widget.Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        toolbar.addView(button, new android.widget.LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.LinearLayout page = new android.widget.LinearLayout(this);
        page.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.LinearLayout toolbar = new android.widget.LinearLayout(this);
        basketButton = toolButton(toolbar, com.belrito.base.R.string.web_checkout_basket, new CheckoutBrowserClickListener(this, 0));
        backButton = toolButton(toolbar, com.belrito.base.R.string.web_checkout_back, new WebCheckoutShareClickListener(this, 0));
        forwardButton = toolButton(toolbar, com.belrito.base.R.string.web_checkout_forward, new CheckoutNavClickListener(this, 0));
        shareButton = toolButton(toolbar, com.belrito.base.R.string.web_checkout_share, new WebCheckoutShareClickListener(this, 1));
        browserButton = toolButton(toolbar, com.belrito.base.R.string.web_checkout_browser, new CheckoutBrowserClickListener(this, 1));
        closeButton = toolButton(toolbar, com.belrito.base.R.string.web_checkout_close, new CheckoutNavClickListener(this, 1));
        page.addView(toolbar);
        FrameLayout root = new FrameLayout(this);
        // Height 0 with weight 1 lets the frame take all the height left below the toolbar.
        page.addView(root, new android.widget.LinearLayout.LayoutParams(-1, 0, 1));
        webView = new WebView(this);
        root.addView(webView);
        loadingView = new ShopneyProgressBar(this);
        // Added after the web view, so the FrameLayout draws it on top, centred.
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(page);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client receives the same progress bar that sits over the page.
        webView.setWebViewClient(new CheckoutWebViewClient(this, (ShopneyProgressBar) loadingView));
        Checkout checkout = BelritoApplication.instance.currentCheckout;
        // Without a current checkout the web view stays empty.
        if (checkout != null) {
            webView.loadUrl((String) checkout.get("webUrl"));
        }
    }
}
