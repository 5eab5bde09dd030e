/*
 * Passes every scroll change of the WebView's content on to one listener, after the WebView itself
 * has handled the change. The listener is set through the public field or the setter.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that tells a listener when its content scrolls. */
public class ObservableWebView extends WebView {
    /** Told the new and the old scroll position. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    public OnScrollChangedListener onScrollChangedListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // With no listener set, the scroll is handled by the WebView alone; a listener gets the
        // same four values in the same order.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }
}
