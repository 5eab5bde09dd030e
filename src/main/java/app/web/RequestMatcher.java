package app.web;

import android.webkit.WebResourceRequest;

/** Whether a web request's URL contains a text, such as a scheme and host or a store path. */
public final class RequestMatcher {
    private RequestMatcher() {
    }

    public static boolean contains(WebResourceRequest request, String text) {
        return request.getUrl().toString().contains(text);
    }
}
