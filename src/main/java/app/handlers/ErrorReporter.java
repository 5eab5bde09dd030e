package app.handlers;

import com.google.gson.Gson;
import com.shopify.buy3.GraphCallResult;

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
        ErrorLogger.logError(error instanceof Exception ? (Exception) error : new Exception(error),
                new StringBuilder(channel + " " + endpoint + (requestId != null ? " requestId=" + requestId : "") + ": "), "ErrorReporter");
        try {
            // a graph result is reported by its GraphQL errors, or by the error of a failed call
            Object response = resultOrError instanceof Throwable ? String.valueOf(((Throwable) resultOrError).getMessage())
                    : resultOrError instanceof GraphCallResult.Success ? ((GraphCallResult.Success<?>) resultOrError).response.errors
                    : resultOrError instanceof GraphCallResult.Failure ? String.valueOf(((GraphCallResult.Failure<?>) resultOrError).error.getMessage())
                    : resultOrError;
            com.bugsnag.android.Bugsnag.notify(error, new ErrorReportCallback(endpoint, null, channel,
                    request != null ? request : "", new Gson(), response != null ? response.toString() : "", requestId));
        } catch (RuntimeException ignored) {
            // A report must never break the flow that failed.
        }
    }
}
