package f2;

import android.app.Activity;

import app.handlers.AppStartManager;

/**
 * The button of the "trial ended" alert: the start goes no further, so the starting screen
 * closes.
 */
public final class k0_2 implements Runnable {
    public static final k0_2 j = new k0_2();

    @Override
    public void run() {
        if (AppStartManager.appContext instanceof Activity) {
            ((Activity) AppStartManager.appContext).finish();
        }
    }
}
