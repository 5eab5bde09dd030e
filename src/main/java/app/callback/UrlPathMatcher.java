package app.callback;

import android.webkit.WebResourceRequest;

/** Whether a web request's path starts with a store path such as "/cart" or "/account/login". */
public final class UrlPathMatcher {
    private UrlPathMatcher() {
    }

    public static boolean matches(WebResourceRequest request, String path) {
        String requestPath = request.getUrl().getPath();
        return requestPath != null && requestPath.startsWith(path);
    }
}
