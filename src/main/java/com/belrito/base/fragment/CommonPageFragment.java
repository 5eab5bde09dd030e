package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;

/** A shop page ("pageId" argument) in a web view, with a back/forward bar that slides away while the page scrolls down. */
public class CommonPageFragment extends Fragment {
    public boolean isAnimating;
    public long animationDuration = 300;
    public View navigationBar;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        webView = view.findViewById(R.id.webView);
        navigationBar = view.findViewById(R.id.navigationBar);
        app.model.Page page = app.checkout.ProductRepository.findPage(getArguments() != null ? getArguments().getString("pageId") : null);
        webView.loadDataWithBaseURL(null, page != null && page.getDescription() != null ? page.getDescription() : "", "text/html", "utf-8", null);
        return view;
    }

    public void showNavigationBar() {
        navigationBar.setVisibility(View.VISIBLE);
    }
}
