/*
 * Adapts the generated API client's callback to the app's DataCallback. A failure goes to
 * ErrorReporter with the customer and request ids and is then delivered as false, while a success
 * delivers true with the ChatDataDto. Progress events are ignored.
 */
package app.checkout;

import java.util.List;
import java.util.Map;

import app.handlers.DataCallback;
import app.handlers.ErrorReporter;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ChatDataDto;

/** Hands the customer's chat data, or the failure, to the chat screen's callback. */
public final class ChatDataCallback implements ApiCallback<ChatDataDto> {
    public final String customerId;
    public final String requestId;
    public final DataCallback callback;

    public ChatDataCallback(String customerId, String requestId, DataCallback callback) {
        this.customerId = customerId;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Only the exception goes into the report; the status code and response headers are
        // dropped. The report is made before the failure is delivered.
        ErrorReporter.report(customerId, e, "Brightcart", "/api/chat/data", requestId);
        callback.deliver(false);
    }

    @Override
    public void onSuccess(ChatDataDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        callback.deliver(true, result);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
