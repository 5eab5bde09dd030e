/*
 * Two-stage runnable. Kind 0 schedules a kind 1 copy of itself 500 ms later. Kind 1 calls
 * refreshContent on owner.owner, posts a RefreshEvent on the default EventBus and dismisses the
 * dialog.
 */
package ui.theme7.listeners;

import android.app.AlertDialog;
import android.os.Handler;

import com.belrito.theme7.activity.Theme7MainActivity;

import org.greenrobot.eventbus.EventBus;

import events.RefreshEvent;

public final class DialogDismissTask implements Runnable {
    public final int kind;
    public final Theme7MainActivity.RefreshCallback owner;
    public final AlertDialog dialog;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Run the refresh step after a short delay
                new Handler().postDelayed(new DialogDismissTask(this.owner, this.dialog, 1), 500L);
                return;
        }
        // The content refresh runs before the event is posted and before the dialog closes.
        this.owner.owner.refreshContent();
        EventBus.getDefault().post(new RefreshEvent());
        this.dialog.dismiss();
    }

    public DialogDismissTask(Theme7MainActivity.RefreshCallback owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }
}
