/*
 * Receives the outcome of the initial configuration API call and moves it onto the main thread. A
 * success becomes a MainThreadTask that passes the InitialDataConfigDto to
 * owner.handleInitialData. A failure becomes an ApiFailureTask that carries the exception, the
 * requestId and the status code.
 */
package app.handlers;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.util.Map;

/**
 * Both results hop to the main thread. The progress callbacks are ignored.
 */
public class InitialDataCallback implements ApiCallback {
    /**
     * Read only on the failure path; the success path does not pass it on.
     */
    public final String requestId;
    public final AppStartManager owner;

    public InitialDataCallback(AppStartManager owner, String requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(ApiException e, int i, Map map) {
        new Handler(Looper.getMainLooper()).post(new tasks.ApiFailureTask(this, e, requestId, i));
    }

    @Override
    public void onUploadProgress(long j, long j2, boolean z) {
    }

    @Override
    public void onDownloadProgress(long j, long j2, boolean z) {
    }

    @Override
    public void onSuccess(Object obj, int i, Map map) {
        // The cast expects the deserialized body to be an InitialDataConfigDto; any other type
        // throws ClassCastException on the calling thread, before anything is posted.
        new Handler(Looper.getMainLooper())
                .post(new MainThreadTask(this, (InitialDataConfigDto) obj));
    }
}
