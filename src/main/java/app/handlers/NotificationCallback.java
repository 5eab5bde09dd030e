package app.handlers;

import android.util.Log;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.Map;

/**
 * Delivery-report callback. The outcome is only reported and logged, with no retry.
 */
public class NotificationCallback
        implements ApiCallback<Void> {

    public final NotificationEndpointsApi api;
    public final String token;

    public NotificationCallback(
            NotificationEndpointsApi api,
            String token
    ) {
        this.api = api;
        this.token = token;
    }

    @Override
    public void onFailure(
            ApiException e,
            int statusCode,
            Map map
    ) {
        // The failure is reported with the api and token before it is logged.
        ErrorReporter.report(api, e, "Brightcart", "/api/notification/delivered/", token);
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
        // v is a Void and so always null, which makes the message start with "successnull".
        Log.i(
                "notificationPost",
                "success" + v + " - " + statusCode
        );
    }

    /**
     * Progress callbacks are ignored for this request.
     */
    @Override
    public void onUploadProgress(
            long bytesWritten,
            long totalSize,
            boolean done
    ) {
        // ignore
    }

    @Override
    public void onDownloadProgress(
            long bytesRead,
            long totalSize,
            boolean done
    ) {
        // ignore
    }
}
