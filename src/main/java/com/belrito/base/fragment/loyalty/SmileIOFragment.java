package com.belrito.base.fragment.loyalty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;

import app.checkout.LoyaltyNavigator;
import app.handlers.AppStartManager;
import app.tasks.CallbackTask;
import helpers.DbHelper;
import io.realm.Realm;

/** The Smile.io loyalty page, shown under a loading view until it has loaded. */
public class SmileIOFragment extends Fragment {
    public View loadingView;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        loadingView = view.findViewById(R.id.loyaltyProgress);
        webView = view.findViewById(R.id.loyaltyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoadCallback(this));
        load();
        return view;
    }

    /** A signed-in customer's page loads with the token the backend gives; a guest's at once. */
    public void load() {
        loadingView.setVisibility(View.VISIBLE);
        if (DbHelper.getCurrentUser(Realm.getDefaultInstance()) == null) {
            LoyaltyLionFragment.loadProgramme(this, webView, "smile", null, null);
            return;
        }
        AppStartManager.initSmileLoyalty((success, data) -> new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdded()) {
                LoyaltyLionFragment.loadProgramme(this, webView, "smile", success ? (String) data[0] : null, null);
            }
        }));
    }

    /** Back from the loyalty log-in (600) or sign-up (500): the page loads for the customer. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 || requestCode == 500) && resultCode == Activity.RESULT_OK) {
            load();
        }
    }

    /**
     * Hears when the loyalty page has loaded (then hides the loading view); the page's log-in and
     * join links open the app's log-in and sign-up, whose results come back to the fragment.
     */
    public static final class LoadCallback extends WebViewClient {
        public final SmileIOFragment outer;
        public final Fragment fragment;

        public LoadCallback(SmileIOFragment outer) {
            this.outer = outer;
            this.fragment = outer;
        }

        public LoadCallback(LoyaltyLionFragment fragment) {
            this.outer = null;
            this.fragment = fragment;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (outer != null) {
                new Handler(Looper.getMainLooper()).post(new CallbackTask(this));
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (uri.getPath() != null && uri.getPath().startsWith("/account/login")) {
                LoyaltyNavigator.startLoginFromFragment(fragment);
                return true;
            }
            if (uri.getPath() != null && uri.getPath().startsWith("/account/register")) {
                LoyaltyNavigator.startSignUpFromFragment(fragment);
                return true;
            }
            return false;
        }
    }
}
