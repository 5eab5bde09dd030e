package com.belrito.base.fragment.loyalty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import app.callback.ActivityCallback;
import app.checkout.DbQueries;
import app.handlers.AppStartManager;
import helpers.DbHelper;
import io.realm.Realm;
import models.Customer;

/** The loyalty programme's page (points and rewards of the customer). */
public class LoyaltyLionFragment extends Fragment {
    public static int l;
    /** Shown while the customer's loyalty status loads. */
    public View progressView;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        progressView = view.findViewById(R.id.loyaltyProgress);
        webView = view.findViewById(R.id.loyaltyWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SmileIOFragment.LoadCallback(this));
        load();
        return view;
    }

    /** A signed-in customer's programme shows once the backend has given its token; a guest sees the log-in and join links. */
    public void load() {
        if (DbHelper.getCurrentUser(Realm.getDefaultInstance()) == null) {
            progressView.setVisibility(View.GONE);
            showProgramme();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        AppStartManager.initLoyaltyLion(new ActivityCallback(this));
    }

    public void showProgramme() {
        BelritoApplication app = BelritoApplication.instance;
        loadProgramme(this, webView, "loyaltylion", app.loyaltyToken, app.loyaltySecret);
    }

    /** Back from the loyalty log-in (600) or sign-up (500): the programme loads for the customer. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 || requestCode == 500) && resultCode == Activity.RESULT_OK) {
            load();
        }
    }

    /**
     * The programme's page on the shop's web address: for a signed-in customer with a token, the
     * programme's element with the customer and the token (and auth secret); else the shop's
     * log-in and join links, which open the app's screens.
     */
    static void loadProgramme(Fragment fragment, WebView webView, String programme, String token, String secret) {
        Realm realm = Realm.getDefaultInstance();
        Customer customer = DbHelper.getCurrentUser(realm);
        String html;
        if (customer != null && !TextUtils.isEmpty(token)) {
            html = "<div id=\"loyalty\" data-programme=\"" + programme + "\" data-token=\"" + TextUtils.htmlEncode(token)
                    + "\" data-customer-id=\"" + TextUtils.htmlEncode(String.valueOf(customer.getId()))
                    + "\" data-customer-email=\"" + TextUtils.htmlEncode(String.valueOf(customer.getEmail()))
                    + (secret != null ? "\" data-auth=\"" + TextUtils.htmlEncode(secret) : "") + "\"></div>";
        } else {
            html = "<a href=\"/account/login\">" + fragment.getString(R.string.loyalty_login) + "</a> <a href=\"/account/register\">"
                    + fragment.getString(R.string.loyalty_join) + "</a>";
        }
        String domain = DbQueries.getShop(realm) != null ? DbQueries.getShop(realm).getDomain() : null;
        webView.loadDataWithBaseURL(domain != null ? "https://" + domain + "/" : null, "<html><body>" + html + "</body></html>",
                "text/html", "utf-8", null);
    }
}
