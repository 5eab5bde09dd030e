package app.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed delivery options request (the shop's REST endpoint): reported, and the callback gets
 * false.
 */
public final class ResponseErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public ResponseErrorListener(ResultCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorReporter.report("", error, "Shopify", "getDeliveryOptions", null);
        callback.deliver(false);
    }
}
