/*
 * Turns the review-summary API response into a ReviewSummary and delivers it as success. A failed
 * call is reported with the product id and request id, and then delivers false. The upload and
 * download progress hooks do nothing.
 */
package app.handlers;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import java.util.Map;

import models.ReviewSummary;

public class ReviewSummaryCallback
implements ApiCallback {
    public final String productId;
    public final ResultCallback callback;
    public final String requestId;

    @Override
    public void onFailure(ApiException exception, int statusCode, Map map) {
        StringBuilder message = new StringBuilder();
        // The error report is labelled shopifyProductId:<id>, and the requestId goes in the separate
        // context field.
        message.append("shopifyProductId:");
        message.append(this.productId);
        ErrorReporter.report(message.toString(), exception, "Storecraft", "/api/integration/productReviewSummary", this.requestId);
        this.callback.deliver(false);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object object, int statusCode, Map map) {
        ProductReviewSummaryDto dto = (ProductReviewSummaryDto) object;
        ReviewSummary summary = new ReviewSummary();
        // These defaults apply when the DTO is null: an average of 0.0 and a count of 0.
        summary.averageRating = 0.0f;
        summary.reviewCount = 0L;
        if (dto != null) {
            summary = new ReviewSummary();
            // A null average becomes 0.0f, and the count is copied as returned.
            summary.averageRating = dto.getAverage() != null ? dto.getAverage().floatValue() : 0.0f;
            summary.reviewCount = dto.getCount();
        }
        this.callback.deliver(true, summary);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    public ReviewSummaryCallback(String productId, String requestId, ResultCallback callback) {
        this.productId = productId;
        this.requestId = requestId;
        this.callback = callback;
    }
}
