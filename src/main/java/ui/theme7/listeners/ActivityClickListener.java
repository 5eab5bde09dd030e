/*
 * Click handler for Theme7MainActivity whose action is fixed by kind at construction: kind 0 calls
 * the activity's onBackPressed, and any other value passes the activity to
 * AppUtils.handleButtonClick.
 */
package ui.theme7.listeners;

import android.view.View;

import com.belrito.base.util.AppUtils;
import com.belrito.theme7.activity.Theme7MainActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Theme7MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
        }
        AppUtils.handleButtonClick(this.activity);
    }

    public ActivityClickListener(Theme7MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
