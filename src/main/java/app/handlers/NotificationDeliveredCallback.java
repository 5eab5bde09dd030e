/*
 * Handles the reply to a notification-delivered API call for requestId. A failure is reported and
 * logged, a success is only logged, and progress events are ignored.
 */
package app.handlers;

import android.util.Log;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.Map;

public class NotificationDeliveredCallback
        implements ApiCallback<Void> {

    public final NotificationEndpointsApi api;
    public final String requestId;

    public NotificationDeliveredCallback(
            NotificationEndpointsApi api,
            String requestId
    ) {
        this.api = api;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(
            ApiException e,
            int statusCode,
            Map map
    ) {
        // The failure is reported with the api and requestId before it is logged.
        ErrorReporter.report(api, e, "Brightcart", "/api/notification/delivered/", requestId);
        // The message joins responseBody, the header map and the status code. String concatenation
        // prints a null body or map as the word null.
        Log.i(
                "notificationPost",
                e.responseBody + " - " + map + " - " + statusCode
        );
    }

    @Override
    public void onSuccess(
            Void v,
            int statusCode,
            Map map
    ) {
        // v is a Void and so always null, which means a 200 reply logs successnull - 200.
        Log.i(
                "notificationPost",
                "success" + v + " - " + statusCode
        );
    }

    @Override
    public void onUploadProgress(
            long bytesWritten,
            long contentLength,
            boolean done
    ) {
        // ignore
    }

    @Override
    public void onDownloadProgress(
            long bytesRead,
            long contentLength,
            boolean done
    ) {
        // ignore
    }
}
