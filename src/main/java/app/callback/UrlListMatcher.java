package app.callback;

import android.webkit.WebResourceRequest;

import java.util.Collection;

/** Whether a web request's URL is one the screen has already opened. */
public final class UrlListMatcher {
    private UrlListMatcher() {
    }

    public static boolean isListed(WebResourceRequest request, Collection<String> openedUrls) {
        return openedUrls != null && openedUrls.contains(request.getUrl().toString());
    }
}
