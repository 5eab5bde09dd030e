/*
 * Deferred menu navigation from a themed activity: mode 0 opens search from the current activity,
 * and any other mode opens the search filter screen with corner type "TYPE1" and the menu as its
 * source.
 */
package app.callback;

import android.content.Intent;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.model.ProductEventData;
import com.belrito.base.util.AppUtils;

public final class SearchNavRunnable implements Runnable {
    public final int mode;
    public final ThemeBaseActivity activity;

    public SearchNavRunnable(ThemeBaseActivity themeBaseActivity, int mode) {
        this.mode = mode;
        activity = themeBaseActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AppUtils.openSearch(this.activity.getCurrentActivity());
                return;
            default:
                ThemeBaseActivity themeBaseActivity = this.activity;
                // Both the intent and startActivity use getCurrentActivity() rather than the
                // stored activity, so the filter screen launches from whichever activity is
                // current.
                Intent intent = new Intent(themeBaseActivity.getCurrentActivity(), CommonSearchFilterActivity.class);
                intent.putExtra("cornerType", "TYPE1");
                intent.putExtra("from", ProductEventData.Source.MENU.toString());
                themeBaseActivity.getCurrentActivity().startActivity(intent);
                return;
        }
    }
}
