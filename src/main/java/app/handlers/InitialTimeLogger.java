/*
 * Logs under the tag initialTime how many milliseconds have passed since the owner's
 * startTimeMillis, then starts fetchProductGraph for that same owner.
 */
package app.handlers;

import android.util.Log;

public class InitialTimeLogger
        implements Runnable {

    public final StartTask target;

    @Override
    public void run() {
        Log.i("initialTime",
                android.support.v4.media.LineBuilder.start("beforeCurrency ").append(System.currentTimeMillis() - this.target.owner.startTimeMillis)
                .toString());
        AppStartManager.fetchProductGraph(this.target.owner);
    }

    public InitialTimeLogger(StartTask task) {
        this.target = task;
    }
}
