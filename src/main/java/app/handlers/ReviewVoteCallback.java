/*
 * Adapts a review vote API call to a ResultCallback. A failure is reported with the vote request
 * and request id, then delivered as false, and any success is delivered as true with no result.
 */
package app.handlers;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Map;

public class ReviewVoteCallback implements ApiCallback {
    public final VoteReviewRequest request;
    public final String requestId;
    public final ResultCallback callback;

    public ReviewVoteCallback(VoteReviewRequest request, String requestId, ResultCallback callback) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map responseHeaders) {
        // The request object itself is passed as the report parameter, whereas the paginated
        // review callback builds a string.
        ErrorReporter.report(request, exception, "Cartwave","/api/integration/productReviewVoteUp", requestId);
        callback.deliver(false);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Object object, int statusCode, Map responseHeaders) {
        // The response body and status code are ignored, so a call that succeeds with an empty
        // body still counts as success.
        callback.deliver(true);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
