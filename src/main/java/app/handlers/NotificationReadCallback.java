/*
 * Handles the reply to a mark-notification-read API call. Only a failure does anything: it reports
 * the text "notificationId:" followed by the id, together with the exception, the "Acme" channel,
 * the endpoint path and requestId. Success and progress are ignored.
 */
package app.handlers;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class NotificationReadCallback implements ApiCallback {

    public final String notificationId;
    public final String requestId;

    public NotificationReadCallback(AppStartManager appStartManager, String notificationId, String requestId) {
        this.notificationId = notificationId;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        // The reported request is plain text; for example, id "42" becomes "notificationId:42".
        ErrorReporter.report(android.support.v4.media.LineBuilder.start("notificationId:").append(notificationId).toString(), e,
                "Acme", "/api/notification/read/", requestId);
    }

    @Override
    public void onSuccess(Object obj, int i, Map map) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
