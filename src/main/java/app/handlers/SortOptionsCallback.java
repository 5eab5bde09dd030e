/*
 * Turns the list of review sort-option names from the API into ReviewSortOption objects and
 * delivers them. On failure it reports the error with the request id, then delivers false together
 * with the exception and the status code.
 */
package app.handlers;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.ReviewSortOption;

public class SortOptionsCallback
implements ApiCallback {
    public final String requestId;
    public final ResultCallback callback;

    @Override
    public void onFailure(ApiException exception, int statusCode, Map map) {
        ErrorReporter.report("", exception, "Storecraft", "/api/integration/productReview/sortOptions", this.requestId);
        // The exception and HTTP status are passed on with false, so the receiver can inspect why
        // the call failed.
        this.callback.deliver(false, exception, statusCode);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object object, int statusCode, Map map) {
        List list = (List) object;
        ArrayList sortOptions = new ArrayList();
        // A null or empty response gives an empty list, still delivered as success; every element
        // must be a String, or the loop throws ClassCastException.
        if (list != null && list.size() > 0) {
            for (String name : (List<String>) list) {
                sortOptions.add(new ReviewSortOption(name));
            }
        }
        this.callback.deliver(true, sortOptions);
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    public SortOptionsCallback(String requestId, ResultCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }
}
