package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belrito.base.R;

import java.util.ArrayList;

/**
 * A showcase's web page ("url" extra; "handleStoreLinks": open the shop's own links in the app's
 * screens), with a back/forward bar.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public static int A;
    public WebView webView;
    public View progressBar;
    public View overlayView;
    public boolean overlayShown = true;
    public boolean handleStoreLinks;
    /** The shop links already opened from this page, which load in the page from then on. */
    public final ArrayList<String> openedUrls = new ArrayList<>();
    public View navigationBar;
    public ImageView backButton;
    public ImageView forwardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        overlayView = findViewById(R.id.overlayView);
        navigationBar = findViewById(R.id.navigationBar);
        backButton = findViewById(R.id.backButton);
        forwardButton = findViewById(R.id.forwardButton);
        handleStoreLinks = bundle.getBoolean("handleStoreLinks", false);
        webView.setWebViewClient(new app.callback.ShowcaseWebViewClient(this));
        webView.setWebChromeClient(new app.checkout.FullscreenChromeClient(new app.callback.FullscreenCallback(this)));
        if (bundle.getString("url") != null) {
            webView.loadUrl(bundle.getString("url"));
        }
    }

    /** Back from the loyalty log-in (600) or sign-up (500) that a page link opened: the page loads again for the customer. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 || requestCode == 500) && resultCode == RESULT_OK) {
            webView.reload();
        }
    }

    public void showNavigationBar() {
        navigationBar.setVisibility(View.VISIBLE);
    }
}
