package tasks;

import app.handlers.AppStartManager;
import app.handlers.ConfigLoadRunnable;
import app.handlers.ErrorReporter;
import app.handlers.InitialDataCallback;
import io.swagger.client.ApiException;

/**
 * Runs on the main thread when the initial data request fails: the failure is reported, the
 * request is tried once more, and after that the start goes on from the cached initial data
 * (ConfigLoadRunnable mode 0), or shows the error when there is none.
 */
public final class ApiFailureTask implements Runnable {
    public final InitialDataCallback callback;
    public final ApiException error;
    public final String requestId;
    public final int statusCode;

    public ApiFailureTask(InitialDataCallback callback, ApiException error, String requestId, int statusCode) {
        this.callback = callback;
        this.error = error;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        AppStartManager manager = callback.owner;
        ErrorReporter.report("", error, "Backend", "/api/applicationConfig/initialData", requestId);
        if (manager.canRetry("initialData")) {
            AppStartManager.fetchAppConfig(manager, statusCode);
        } else {
            new ConfigLoadRunnable(manager, error, statusCode, 0).run();
        }
    }
}
