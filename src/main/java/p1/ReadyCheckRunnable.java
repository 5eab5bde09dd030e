package p1;

import android.util.Log;

import app.handlers.AppStartManager;
import app.handlers.CurrencyCheckListener;

/**
 * The start's ready check, on the main thread: once nothing is pending, the starting screen is
 * asked to go on (it hands back "OK" to the currency check). Otherwise the pending keys are
 * logged.
 */
public final class ReadyCheckRunnable implements Runnable {
    public final AppStartManager manager;

    public ReadyCheckRunnable(AppStartManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.callback != null && manager.pendingLoads != null && manager.pendingLoads.isEmpty()) {
            manager.callback.execute(new CurrencyCheckListener(manager, 1));
        } else {
            Log.i("runningServices", manager.pendingLoads != null ? manager.pendingLoads.toString() : "");
        }
    }
}
