/*
 * Relays the result of a paginated notification list request from the API client's callback thread
 * to the main thread. Success posts a NotificationDelivery carrying the DTO, the callback and the
 * page given at construction. Failure posts deliver(false), and the progress callbacks do nothing.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.notifications.NotificationDelivery;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

public class NotificationListCallback
        implements ApiCallback {

    public final ResultCallback callback;
    /**
     * The page number is not used here; it is passed unchanged to NotificationDelivery with each
     * success.
     */
    public final int page;

    /**
     * A failure is told to the callback on the main thread, with no data.
     */
    @Override
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        ResultCallback resultCallback = this.callback;
        // The exception, status code and headers are dropped, so the callback cannot tell one
        // failure cause from another.
        new Handler(Looper.getMainLooper()).post(() -> resultCallback.deliver(false));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object object, int statusCode, Map map) {
        // The cast assumes the API client returns a NotificationListPaginatedDto for this call;
        // any other type throws on the calling thread before anything is posted.
        NotificationListPaginatedDto dto = (NotificationListPaginatedDto) object;
        Handler handler = new Handler(Looper.getMainLooper());
        ResultCallback resultCallback = this.callback;
        int page = this.page;
        handler.post(new NotificationDelivery(dto, resultCallback, page));
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    public NotificationListCallback(ResultCallback resultCallback, int page) {
        this.callback = resultCallback;
        this.page = page;
    }
}
