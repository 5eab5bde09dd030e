package web;

import com.belrito.base.activity.CommonWebCheckoutActivity;

/** Hides the web checkout's loading indicator once the page is ready. */
public final class LoadingViewCallback {
    public final CommonWebCheckoutActivity host;

    public LoadingViewCallback(CommonWebCheckoutActivity host) {
        this.host = host;
    }
}
