package app.handlers;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Reports a failed request: the request (a DTO, a query or plain text), what came back (an
 * exception, a graph result or a response body), the service it went to, the endpoint or
 * operation, and the x-shopney-request-id when there is one. The report is logged and handed to
 * the crash reporter with a "Request Detail" tab (ErrorReportCallback).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Object request, Object resultOrError, String channel, String endpoint, String requestId) {
        Throwable error = resultOrError instanceof Throwable
                ? (Throwable) resultOrError
                : new Exception(channel + " " + endpoint + " failed");
        Log.w("ErrorReporter", channel + " " + endpoint + (requestId != null ? " requestId=" + requestId : ""), error);
        try {
            Object response = resultOrError instanceof Throwable ? String.valueOf(((Throwable) resultOrError).getMessage()) : resultOrError;
            com.bugsnag.android.Bugsnag.notify(error, new ErrorReportCallback(endpoint, null, channel,
                    request != null ? request : "", new Gson(), response != null ? response.toString() : "", requestId));
        } catch (RuntimeException ignored) {
            // A report must never break the flow that failed.
        }
    }
}
