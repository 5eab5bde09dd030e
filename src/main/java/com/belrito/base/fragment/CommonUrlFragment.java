/*
 * Loads the page named by the "url" argument into an ObservableWebView, with back and forward
 * buttons acting on its history. Scroll changes go to a CallbackDispatcher bound to this fragment,
 * which holds the navigation bar, an animation flag and a 300 ms duration for it.
 * showNavigationBar only sets the bar visible again.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;
import com.belrito.base.view.ObservableWebView;

import callbacks.CallbackDispatcher;

/** A web address ("url" argument) in a web view, with a back/forward bar that slides away while the page scrolls down. */
public class CommonUrlFragment extends Fragment {
    public boolean isAnimating;
    public long animationDuration = 300;
    public View navigationBar;
    public ObservableWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        webView = view.findViewById(R.id.webView);
        navigationBar = view.findViewById(R.id.navigationBar);
        webView.setOnScrollChangedListener(new CallbackDispatcher(this));
        view.findViewById(R.id.webBackBtn).setOnClickListener(v -> webView.goBack());
        view.findViewById(R.id.webForwardBtn).setOnClickListener(v -> webView.goForward());
        // With no arguments or no "url" string, nothing is loaded and the web view stays blank.
        if (getArguments() != null && getArguments().getString("url") != null) {
            webView.loadUrl(getArguments().getString("url"));
        }
        return view;
    }

    public void showNavigationBar() {
        navigationBar.setVisibility(View.VISIBLE);
    }
}
