/*
 * Handles the result of the create-review API call. On success it logs a review_create event for
 * the product when event tracking is enabled, then reports true. On failure it reports the request
 * with its request id and then reports false. The upload and download progress hooks do nothing.
 */
package app.handlers;

import analytics.EventTracker;

import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.SessionManager;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import models.FeatureFlags;

public class CreateReviewCallback
implements ApiCallback {
    /**
     * Read only on failure, where it goes into the error report.
     */
    public final CreateProductReviewRequest request;
    public final ResultCallback callback;
    public final String productId;
    public final String requestId;

    @Override
    public void onSuccess(Object object, int statusCode, Map map) {
        SessionManager sessionManager = SessionManager.getInstance();
        String productId = this.productId;
        // requireNonNull throws NullPointerException if either getInstance call returns null,
        // before the callback is reached.
        Objects.requireNonNull(sessionManager);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The numeric id is derived from the product id, and it is the value logged with the
        // event.
        String id = AppUtils.getNumericIdFromString(productId);
        Objects.requireNonNull(tracker);
        // The event is only sent when the flag is on; the callback is told true either way.
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("entity", "product");
            eventData.put("id", id);
            EventTracker.getInstance().track("review_create", eventData);
        }
        this.callback.deliver(true);
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map map) {
        // The request body and requestId go into the report so the failing call can be matched to
        // what was sent.
        ErrorReporter.report(this.request, exception, "Storecraft", "/api/integration/productReview", this.requestId);
        this.callback.deliver(false);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    public CreateReviewCallback(CreateProductReviewRequest request, String requestId, ResultCallback callback, String productId) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
        this.productId = productId;
    }
}
