/*
 * Adds request details to a Bugsnag event before it is sent. The event's severity is set to
 * WARNING and the endpoint is put in front of impl.u. A "Request Detail" section then gets the
 * channel, endpoint, request text, the response as Gson JSON and, when present, the request id.
 * Returning true lets the event go out.
 */
package app.handlers;

import android.text.TextUtils;

import com.bugsnag.android.Event;
import com.bugsnag.android.OnErrorCallback;
import com.bugsnag.android.Severity;
import com.google.gson.Gson;

/**
 * Adds request and response details to a Bugsnag event before it is sent.
 */
public final class ErrorReportCallback implements OnErrorCallback {

    public final String channel;
    public final Object request;
    public final Gson gson;
    public final Object response;
    public final String requestId;
    public final String endpoint;

    /**
     * The second argument is not stored, and endpointExtra becomes the endpoint field.
     */
    public ErrorReportCallback(String endpointExtra, String unused, String channel,
                               Object request, Gson gson,
                               Object response, String requestId) {
        this.endpoint = endpointExtra;
        this.channel = channel;
        this.request = request;
        this.gson = gson;
        this.response = response;
        this.requestId = requestId;
    }

    @Override
    public final boolean onError(Event bugsnagEvent) {
        if (Severity.WARNING != null) {
            bugsnagEvent.impl.severityReason.currentSeverity = Severity.WARNING;
        } else {
            bugsnagEvent.logNull("severity");
        }

        // Puts the endpoint first with one space after it, so the same impl.u value gives a
        // different impl.t for each endpoint; for example "/authenticate" and "X" become
        // "/authenticate X".
        String caughtClass = this.endpoint + ' ' + bugsnagEvent.impl.u;
        bugsnagEvent.impl.t = caughtClass;
        bugsnagEvent.impl.metadata.addMetadata("Request Detail", "Channel", this.channel);
        bugsnagEvent.impl.metadata.addMetadata("Request Detail", "Endpoint", this.endpoint);

        // A String request is stored as is, and anything else goes through toString; a null
        // request would throw NullPointerException here.
        if (this.request instanceof String) {
            bugsnagEvent.impl.metadata.addMetadata("Request Detail", "Request", this.request);
        } else {
            String requestContent = this.request.toString();
            bugsnagEvent.impl.metadata.addMetadata("Request Detail", "Request", requestContent);
        }

        // Gson turns the response object into JSON text; a null response becomes the string
        // "null".
        String responsePayload = this.gson.toJson(this.response);
        bugsnagEvent.impl.metadata.addMetadata("Request Detail", "Response", responsePayload);

        // A null or empty request id adds no RequestID entry.
        if (!TextUtils.isEmpty(this.requestId)) {
            bugsnagEvent.impl.metadata.addMetadata("Request Detail", "RequestID", this.requestId);
        }

        // Returning true tells Bugsnag to keep and deliver the modified event.
        return true;
    }
}
