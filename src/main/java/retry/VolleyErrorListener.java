package retry;

import app.handlers.AppStartManager;

/**
 * The retry of a failed start: runs the start again from the beginning.
 */
public final class VolleyErrorListener implements Runnable {
    public final AppStartManager manager;

    public VolleyErrorListener(AppStartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reloadData();
    }
}
