/*
 * Deferred navigation task chosen by mode: mode 0 opens the activity class that AppUtils resolves
 * for "basket", and any other mode closes every activity in the current task's affinity through
 * finishAffinity.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.util.AppUtils;

public final class BasketNavRunnable implements Runnable {
    public final int mode;
    public final Context context;

    public BasketNavRunnable(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Context context = this.context;
                Class activityClass = AppUtils.getActivityClass("basket", false);
                context.startActivity(new Intent(context, activityClass));
                return;
            default:
                ((Activity) this.context).finishAffinity();
                return;
        }
    }
}
