/*
 * Adapts a paginated product review API call to a ResultCallback, reporting failures with the
 * request parameters and passing non-null responses through.
 */
package app.handlers;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class ProductReviewCallback implements ApiCallback {
    public final models.ReviewSortOption sortKey;
    public final String productId;
    public final int page;
    public final String requestId;
    public final ResultCallback callback;

    public ProductReviewCallback(String productId, int page, models.ReviewSortOption sortKey, String requestId, ResultCallback callback) {
        this.productId = productId;
        this.page = page;
        this.sortKey = sortKey;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map responseHeaders) {
        StringBuilder parameter = new StringBuilder();
        // The text is built exactly as written, so product 42, page 2 gives shopifyProductId:42,
        // page2,sortKey followed by the sort key's string form.
        parameter.append("shopifyProductId:").append(productId).append(", page").append(page).append(",sortKey").append(sortKey);
        ErrorReporter.report(parameter.toString(), exception, "Cartwave","/api/integration/productReviewPaginated", requestId);
        // After the report, the caller always gets a false delivery.
        callback.deliver(false);
    }

    /**
     * Upload and download progress are ignored.
     */
    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Object object, int statusCode, Map responseHeaders) {
        // A null body counts as failure, so callers receive a result object only with true.
        if (object != null) {
            callback.deliver(true, object);
        } else {
            callback.deliver(false);
        }
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
