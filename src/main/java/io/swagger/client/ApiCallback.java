package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Callback of an asynchronous backend call. onFailure and onSuccess run on the HTTP thread;
 * onUploadProgress and onDownloadProgress are the upload and download progress notifications.
 */
public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
