package app.checkout;

import android.view.View;
import android.webkit.WebChromeClient;

/** A web view's chrome client that tells its listener when a page's video enters or leaves fullscreen. */
public class FullscreenChromeClient extends WebChromeClient {
    public final FullscreenListener listener;

    public FullscreenChromeClient(FullscreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        listener.onFullscreenChanged(true);
    }

    @Override
    public void onHideCustomView() {
        listener.onFullscreenChanged(false);
    }

    /** Hears fullscreen changes. */
    public interface FullscreenListener {
        void onFullscreenChanged(boolean isFullscreen);
    }
}
