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

/**
 * Handles the result of creating a product review.
 */
public class CreateReviewCallback
implements ApiCallback {
    public final CreateProductReviewRequest request;
    public final ResultCallback callback;
    public final String productHandle;
    public final String productId;

    @Override
    public void onSuccess(Object object, int n, Map map) {
        SessionManager sessionManager = SessionManager.getInstance();
        String productHandle = this.productHandle;
        Objects.requireNonNull(sessionManager);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The numeric id is derived from the product handle, and it is the value logged with the
        // event.
        String id = AppUtils.getNumericIdFromString(productHandle);
        Objects.requireNonNull(tracker);
        // The review_create event is sent only when event tracking is on. The callback reports
        // success either way.
        if (FeatureFlags.isEventTrackingEnabled()) {
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("entity", "product");
            eventData.put("id", id);
            EventTracker.getInstance().track("review_create", eventData);
        }
        this.callback.deliver(true);
    }

    @Override
    public void onFailure(ApiException apiException, int n, Map map) {
        // The failed request body is included in the report so the failing payload can be
        // inspected.
        ErrorReporter.report(this.request, apiException, "Storecraft", "/api/integration/productReview", this.productId);
        this.callback.deliver(false);
    }

    @Override
    public void onUploadProgress(long l, long l2, boolean bl) {
    }

    @Override
    public void onDownloadProgress(long l, long l2, boolean bl) {
    }

    public CreateReviewCallback(CreateProductReviewRequest createProductReviewRequest, String string2, ResultCallback resultCallback, String string3) {
        this.request = createProductReviewRequest;
        this.productId = string2;
        this.callback = resultCallback;
        this.productHandle = string3;
    }
}
