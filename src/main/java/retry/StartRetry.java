package retry;

import app.handlers.AppStartManager;

/**
 * The retry of a failed start: runs the start again from the beginning.
 */
public final class StartRetry implements Runnable {
    public final AppStartManager manager;

    public StartRetry(AppStartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reloadData();
    }
}
