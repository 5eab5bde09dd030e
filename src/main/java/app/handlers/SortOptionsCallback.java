package app.handlers;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.ReviewSortOption;

/**
 * Turns the review sort option names into ReviewSortOption objects.
 */
public class SortOptionsCallback
implements ApiCallback {
    public final String productId;
    public final ResultCallback callback;

    @Override
    public void onFailure(ApiException apiException, int n, Map map) {
        ErrorReporter.report("", apiException, "Storecraft", "/api/integration/productReview/sortOptions", this.productId);
        // The callback receives the exception and the HTTP status code so the caller can inspect
        // the failure.
        this.callback.deliver(false, apiException, n);
    }

    @Override
    public void onUploadProgress(long l, long l2, boolean bl) {
    }

    @Override
    public void onSuccess(Object object, int n, Map map) {
        List list = (List) object;
        ArrayList sortOptions = new ArrayList();
        // A null or empty list still counts as success and delivers an empty list.
        if (list != null && list.size() > 0) {
            for (String name : (List<String>) list) {
                sortOptions.add(new ReviewSortOption(name));
            }
        }
        this.callback.deliver(true, sortOptions);
    }

    @Override
    public void onDownloadProgress(long l, long l2, boolean bl) {
    }

    public SortOptionsCallback(String string2, ResultCallback resultCallback) {
        this.productId = string2;
        this.callback = resultCallback;
    }
}
