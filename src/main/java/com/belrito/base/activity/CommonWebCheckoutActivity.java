package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;
import com.shopify.buy3.b_2.b1_2;

import app.checkout.CheckoutWebViewClient;

/** The shop's web checkout of the current checkout in a web view, with a loading indicator over it. */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {
    public WebView webView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView);
        loadingView = new ShopneyProgressBar(this);
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CheckoutWebViewClient(this, (ShopneyProgressBar) loadingView));
        b1_2 checkout = BelritoApplication.instance.currentCheckout;
        if (checkout != null) {
            webView.loadUrl((String) checkout.get("webUrl"));
        }
    }
}
